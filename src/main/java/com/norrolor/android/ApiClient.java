/*
 * Builds request URLs from URL-encoded query pairs plus an appKey, sends GET, POST, DELETE or
 * multipart upload requests through Ion, and hands each response to one of the callback classes.
 * Cached reads are keyed by the full URL. Any FileCache copy is delivered first through the
 * listener's onError with a null exception, and a fetch follows only when no copy exists or the
 * last write is at least three seconds old. Fresh results and failures both arrive through
 * onSuccess, and the exception argument tells them apart. The callbacks call parseAndDeliver and
 * parseAndDeliverTyped, whose boolean result decides whether a body is cached.
 */
package com.norrolor.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norrolor.personal.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers use the class without an instance.
 */
public final class ApiClient {
    /**
     * Sends one file as a multipart part, with the parameters and appKey in the query string.
     * UploadCachingCallback parses an HTTP 200 body into clazz and caches it under the final URL.
     * Bad input never throws: the listener gets onSuccess with an exception and a null result.
     */
    public static <T> void uploadFile(Context context, String url,
                                      Map<String, Object> params,
                                      ProgressCallback progressCallback,
                                      String filePath,
                                      Class<T> clazz, ResultListener<T> resultListener) {
        // The caller's map itself gains an appKey entry when it has none, so the same map passed
        // again already carries the key.
        url = appendParams(url, withAppKey(params));
        // Substitutes a progress callback that ignores updates, so Ion is never handed null.
        if (progressCallback == null) {
            progressCallback = new NoOpProgressCallback();
        }

        // TextUtils.isEmpty is true for both null and "", and neither case sends a request.
        if (TextUtils.isEmpty(filePath)) {
            Exception exception = new Exception("File path cannot be empty");
            exception.printStackTrace();
            if (resultListener != null) {
                resultListener.onSuccess(exception, null);
            }
            return;
        }

        File file = new File(filePath);
        if (file.exists()) {
            // The part name is the file's own name: a path of "/sdcard/a.jpg" sends a part named
            // "a.jpg".
            Ion.with(context, url)
                    .setLogging("AgmoLog", Log.DEBUG)
                    .uploadProgress(progressCallback)
                    .setMultipartFile(file.getName(), file)
                    .asString()
                    .withResponse()
                    .setCallback(new UploadCachingCallback(clazz, resultListener, context, url));
        } else {
            // A non-empty path that does not exist is reported the same way as an empty one, and
            // nothing is sent.
            Exception exception = new Exception("File not found on path : " + filePath);
            exception.printStackTrace();
            if (resultListener != null) {
                resultListener.onSuccess(exception, null);
            }
        }
    }

    /**
     * Only GET reads and reuses the cache here. POST and DELETE send requestEntity as a JSON body
     * and are never cached. For any other HttpMethod value, isFetch becomes true but no branch
     * matches, so nothing is sent and the listener is never called.
     */
    public static <T> void executeRequest(Context context, String url, HttpMethod httpMethod, Map<String, Object> params, JsonObject requestEntity, final Class<T> clazz, final ResultListener<T> resultListener) {
        url = appendParams(url, withAppKey(params));

        // The key is the URL after parameters are added, so the same pairs in a different map
        // order give a different key and miss the cache.
        String cachedResponse = FileCache.readFile(context, url);

        // Deliver result
        if (cachedResponse != null && httpMethod == HttpMethod.GET)
            parseAndDeliver(cachedResponse, clazz, resultListener, true);

        // Fetch new data when cache is null or expired date is due
        boolean isFetch = FileCache.getLastModified(context, url) == null ||
                (FileCache.getLastModified(context, url) + 3 * 1000 <= System.currentTimeMillis());
        // Non-GET calls always go to the server, however recent the cached copy is.
        if (httpMethod != HttpMethod.GET)
            isFetch = true;

        // A copy written at 10000 ms and checked at 12999 ms gives 10000 + 3000 = 13000 > 12999,
        // so no fetch is made. At 13000 ms the condition holds and a fetch is made.
        if (isFetch) {
            if (httpMethod == HttpMethod.GET) {
                Ion
                        .with(context, url)
                        .setLogging("AgmoLog", Log.DEBUG)
                        .asString()
                        .withResponse()
                        .setCallback(new GetCachingCallback(clazz, resultListener, context, url));
            } else if (httpMethod == HttpMethod.POST) {
                // A null body is sent as an empty JSON object, "{}".
                if (requestEntity == null)
                    requestEntity = new JsonObject();

                // PostCallback parses the response but writes nothing to FileCache.
                Ion
                        .with(context, url)
                        .setLogging("AgmoLog", Log.DEBUG)
                        .setJsonObjectBody(requestEntity)
                        .asString()
                        .withResponse()
                        .setCallback(new PostCallback(clazz, resultListener));
            } else if (httpMethod == HttpMethod.DELETE) {
                if (requestEntity == null)
                    requestEntity = new JsonObject();

                // DELETE is named explicitly through load, unlike the other branches, which use
                // with(context, url).
                Ion
                        .with(context)
                        .load("DELETE", url)
                        .setLogging("AgmoLog", Log.DEBUG)
                        .setJsonObjectBody(requestEntity)
                        .asString()
                        .withResponse()
                        .setCallback(new DeleteCallback(clazz, resultListener));
            }
        }
    }

    /**
     * Returns a new map for null. An appKey the caller already supplied is kept and not
     * overwritten.
     */
    private static Map<String, Object> withAppKey(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (!params.containsKey("appKey")) {
            params.put("appKey", AppSettings.getAppKey());
        }
        return params;
    }

    /**
     * Pairs are added in map iteration order. No "&" follows a trailing "?": "a?" with x=1, y=2
     * gives "a?x=1&y=2", but "a" gives "a&x=1&y=2". A null value is written as "null".
     * Values are URL-encoded as UTF-8, so "a b&c" arrives as one value.
     */
    private static String appendParams(String url, Map<String, Object> params) {
        // Null params leave the URL unchanged.
        if (params != null) {
            for (String key : params.keySet()) {
                if (url.endsWith("?")) {
                    url += key + "=" + encode(params.get(key));
                } else {
                    url += "&" + key + "=" + encode(params.get(key));
                }
            }
        }
        return url;
    }

    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this wrap only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * With fresh false, a call within three seconds of the last cache write gets only the cached
     * copy.
     */
    public static <T> void getWithTypeToken(Context context, String url, Map<String, Object> params, final TypeToken<T> typeToken, final ResultListener<T> resultListener) {
        getWithTypeToken(context, url, params, typeToken, resultListener, false);
    }

    /**
     * fresh: fetch even within three seconds of the last fetch.
     */
    public static <T> void getWithTypeToken(Context context, String url, Map<String, Object> params, final TypeToken<T> typeToken, final ResultListener<T> resultListener, boolean fresh) {
        // The appKey is added after the params without checking for one, so an appKey in params
        // yields two appKey pairs in the URL.
        url = appendParams(url, params);
        if (url.endsWith("?")) {
            url += "appKey=" + AppSettings.getAppKey();
        } else {
            url += "&appKey=" + AppSettings.getAppKey();
        }

        // The cache key includes the appKey value, so changing the key makes earlier copies
        // unreachable.
        String cachedResponse = FileCache.readFile(context, url);

        // A cached copy is delivered through onError before any fetch. Within three seconds of the
        // last write no fetch follows, unless fresh.
        if (cachedResponse != null) {
            parseAndDeliverTyped(cachedResponse, typeToken, resultListener, true);
        }

        // Fetch new data when cache is null or expired date is due
        boolean isFetch = FileCache.getLastModified(context, url) == null ||
                (FileCache.getLastModified(context, url) + 3 * 1000 <= System.currentTimeMillis());

        // Always a GET. TypeTokenCachingCallback caches the body after a successful parse.
        if (isFetch || fresh) {
            Ion
                    .with(context, url)
                    .setLogging("AgmoLog", Log.DEBUG)
                    .asString()
                    .withResponse()
                    .setCallback(new TypeTokenCachingCallback(typeToken, resultListener, context, url));
        }
    }

    /**
     * The params need no appKey, because sendRequest appends it unconditionally.
     */
    public static <T> void sendRequestWithParams(Context context, String url, Map<String, Object> params,
                                                 final Class<T> clazz, final ResultListener<T> listener, HttpMethod method) {
        url = appendParams(url, params);
        sendRequest(context, url, clazz, listener, method);
    }

    /**
     * Unlike executeRequest, this delivers a cached copy for any method, not only GET. POST
     * responses are cached too, through ClassPostCachingCallback. Methods other than GET and POST
     * send nothing.
     */
    public static <T> void sendRequest(Context context, String url, final Class<T> clazz, final ResultListener<T> listener,
                                       HttpMethod method) {
        if (url.endsWith("?")) {
            url += "appKey=" + AppSettings.getAppKey();
        } else {
            url += "&appKey=" + AppSettings.getAppKey();
        }

        String cachedResponse = FileCache.readFile(context, url);

        if (cachedResponse != null) {
            parseAndDeliver(cachedResponse, clazz, listener, true);
        }

        // Fetch new data when cache is null or expired date is due
        boolean isFetch = FileCache.getLastModified(context, url) == null ||
                (FileCache.getLastModified(context, url) + 3 * 1000 <= System.currentTimeMillis());
        // Only GET waits for the cached copy to age: a like taken back and given again within
        // seconds must still reach the server.
        if (method != HttpMethod.GET)
            isFetch = true;

        if (isFetch) {
            if (method == HttpMethod.GET) {
                Ion
                        .with(context, url)
                        .setLogging("AgmoLog", Log.DEBUG)
                        .asString()
                        .withResponse()
                        .setCallback(new ClassGetCachingCallback(clazz, listener, context, url));
            } else if (method == HttpMethod.POST) {
                // The body is always an empty JSON object, so every parameter travels in the query
                // string.
                Ion
                        .with(context, url)
                        .setLogging("AgmoLog", Log.DEBUG)
                        .setJsonObjectBody(new JsonObject())
                        .asString()
                        .withResponse()
                        .setCallback(new ClassPostCachingCallback(clazz, listener, context, url));
            }
        }
    }

    /**
     * When clazz is String, the raw body is passed through unparsed. Otherwise Gson maps it onto
     * clazz. noUpdate routes the value to onError, for cached copies, or to onSuccess, for fresh
     * responses. The result is false only when parsing throws, and callers then skip caching. It
     * is true even when the listener is null.
     */
    static <T> boolean parseAndDeliver(
            String response, final Class<T> clazz, final ResultListener<T> listener, boolean noUpdate) {
        if (clazz.equals(String.class)) {
            if (listener != null) {
                if (noUpdate)
                    listener.onError(null, (T) response);
                else
                    listener.onSuccess(null, (T) response);
            }
            return true;
        } else {
            // Stays null if fromJson throws, so a parse failure always reports a null result
            // alongside the exception.
            T result = null;
            Gson gson = new Gson();
            try {
                result = gson.fromJson(response, clazz);
                if (listener != null) {
                    if (noUpdate)
                        listener.onError(null, result);
                    else
                        listener.onSuccess(null, result);
                }
                return true;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                if (listener != null) {
                    if (noUpdate)
                        listener.onError(e, result);
                    else
                        listener.onSuccess(e, result);
                }
                return false;

            } catch (IllegalStateException e) {
                e.printStackTrace();
                if (listener != null) {
                    if (noUpdate)
                        listener.onError(e, result);
                    else
                        listener.onSuccess(e, result);
                }
                return false;
            }
        }
    }

    /**
     * Same routing and return rule as parseAndDeliver, but the target type comes from a TypeToken,
     * so generic types such as a list of objects can be parsed. There is no String shortcut, so
     * even a String token goes through Gson.
     */
    static <T> boolean parseAndDeliverTyped(
            String response, final TypeToken<T> typeToken, final ResultListener<T> listener, boolean noUpdate) {
        T result = null;
        Gson gson = new Gson();
        try {
            result = gson.fromJson(response, typeToken.getType());
            if (listener != null) {
                if (noUpdate)
                    listener.onError(null, result);
                else
                    listener.onSuccess(null, result);
            }
            return true;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            if (listener != null) {
                if (noUpdate)
                    listener.onError(e, result);
                else
                    listener.onSuccess(e, result);
            }
            return false;

        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (listener != null) {
                if (noUpdate)
                    listener.onError(e, result);
                else
                    listener.onSuccess(e, result);
            }
            return false;
        }
    }

}
