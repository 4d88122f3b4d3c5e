/*
 * Wraps the post endpoints: listing, liking, creating and deleting posts and uploading their
 * photos, plus listing, adding and deleting comments. Each method builds a URL from postBaseUrl,
 * puts ids, paging values and tokens into a query map, and hands these to ApiClient. Only create
 * and add-comment send a JSON body. Reads use the user access token from TokenStore, while create,
 * delete and photo upload use the app access token; createPost and uploadPostPhoto check for that
 * token first and send nothing without it. Create and delete share the Post? URL, as add and
 * delete comment share Post/Comment?, so the HTTP method selects the action.
 */
package com.norrolor.personal.api;

import android.content.Context;
import android.text.TextUtils;

import com.norrolor.android.ApiClient;
import com.norrolor.android.HttpMethod;
import com.norrolor.android.ResultListener;
import com.norrolor.android.TokenStore;
import com.norrolor.personal.AppSettings;
import com.norrolor.personal.model.Comment;
import com.norrolor.personal.model.Coordinate;
import com.norrolor.personal.model.Post;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.ProgressCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides access to post-related API
 */
public final class PostApi {

    /**
     * Ends with the version segment and a slash, so each method appends its own Post/... path and
     * a trailing ? for the query string.
     */
    private static final String postBaseUrl = AppSettings.getServerRoot() + AppSettings.getAppPath() + "/"
            + AppSettings.getApiVersion() + "/";

    /**
     * fresh: fetch from the server even within three seconds of the last fetch of the page.
     */
    public static void listPosts(Context context,
                                 ResultListener<List<Post>> resultListener,
                                 int skip, boolean fresh) {
        // create api request url
        String urlString = postBaseUrl + "Post/List?";

        // access token appears in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // Page size is 15: skip 30 asks for the third page, posts 31 to 45.
        urlParams.put("take", 15);
        urlParams.put("skip", skip);
        urlParams.put("accessToken", TokenStore.getAccessToken(context));

        // The extra fresh argument is forwarded to ApiClient; the other list methods use the
        // overload without it.
        ApiClient.getWithTypeToken(context, urlString, urlParams, new PostListType(), resultListener, fresh);
    }

    public static void likePost(Context context, ResultListener<String> resultListener, String postId) {
        // create api request url
        String urlString = postBaseUrl + "Post/Like?";

        // post parameters appear in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // Like takes no body; the post id and the user token travel in the query string of the
        // POST.
        urlParams.put("postId", postId);
        // access token
	    urlParams.put("accessToken", TokenStore.getAccessToken(context));

        ApiClient.sendRequestWithParams(context, urlString, urlParams, String.class, resultListener, HttpMethod.POST);
    }

    public static void unlikePost(Context context, ResultListener<String> resultListener, String postId) {
        // create api request url
        String urlString = postBaseUrl + "Post/Unlike?";

        // post parameters appear in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // Mirrors likePost with the Unlike path; only the URL differs.
        urlParams.put("postId", postId);
        // access token appears in url query string
	    urlParams.put("accessToken", TokenStore.getAccessToken(context));

        ApiClient.sendRequestWithParams(context, urlString, urlParams, String.class, resultListener, HttpMethod.POST);
    }

    public static void createPost(Context context,
                                  ResultListener<String> resultListener,
                                  String title,
                                  Coordinate coordinate,
                                  String description,
                                  int type) {
        // create api request url
        String urlString = postBaseUrl + "Post?";

        // post data appears inside http post body
        Map<String, Object> urlParams = null;
        JsonObject postData = null;
        // Without an app access token no request is sent. The listener, if any, is called once
        // with an Exception and a null result; with a null listener the call does nothing at all.
        if (TokenStore.hasAppAccessToken(context)) {
            urlParams = new HashMap<String, Object>();
            urlParams.put("appAccessToken", TokenStore.getAppAccessToken(context));

            postData = new JsonObject();
            // Type is always sent; the optional fields below are added only when present.
            postData.addProperty("Type", type);

            // TextUtils.isEmpty is true for both null and an empty string, so either one leaves
            // Title out of the body.
            if (!TextUtils.isEmpty(title)) {
                postData.addProperty("Title", title);
            }

            if (!TextUtils.isEmpty(description)) {
                postData.addProperty("Description", description);
            }

            if (coordinate != null) {
                // The coordinate is nested as its own JSON element, built by Coordinate.toJson.
                postData.add("Coordinate", coordinate.toJson());
            }

            // Every post created here is sent as published.
            postData.addProperty("IsPublished", true);

            ApiClient.executeRequest(context,
                                     urlString,
                                     HttpMethod.POST,
                                     urlParams,
                                     postData,
                                     String.class,
                                     resultListener);
        } else if (resultListener != null) {
            resultListener.onSuccess(new Exception("Require user login to perform this action"), null);
        }
    }

    public static void deletePost(Context context,
                                  ResultListener<String> resultListener,
                                  String postId) {
        // create api request url
        String urlString = postBaseUrl + "Post?";

        // access token appears in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("postId", postId);
        // No token check precedes this request; the DELETE goes out with whatever
        // getAppAccessToken returns.
        urlParams.put("appAccessToken", TokenStore.getAppAccessToken(context));

        // DELETE on the same Post? URL as createPost, with no body; the HTTP method, not the path,
        // selects deletion.
        ApiClient.executeRequest(context,
                                 urlString,
                                 HttpMethod.DELETE,
                                 urlParams,
                                 null,
                                 String.class,
                                 resultListener);
    }

    public static void uploadPostPhoto(Context context,
                                       ProgressCallback progressCallback,
                                       ResultListener<String> resultListener,
                                       String postId,
                                       String fileUrl) {
        // create api request url
        String urlString = postBaseUrl + "Post/Photo?";

        // Same guard as createPost: without an app token the listener gets an Exception and no
        // upload starts.
        if (TokenStore.hasAppAccessToken(context)) {
            // post parameters appear in url query string
            Map<String, Object> urlParams = new HashMap<String, Object>();
            urlParams.put("postId", postId);
            // The post id and app token go in the query string; the file named by fileUrl and the
            // progressCallback are handed to ApiClient.uploadFile.
            urlParams.put("appAccessToken", TokenStore.getAppAccessToken(context));

            // upload file
            ApiClient.uploadFile(context,
                                 urlString,
                                 urlParams,
                                 progressCallback,
                                 fileUrl,
                                 String.class,
                                 resultListener);
        } else if (resultListener != null) {
            resultListener.onSuccess(new Exception("Require user login to perform this action"), null);
        }
    }

    public static void listComments(Context context,
                                    ResultListener<List<Comment>> resultListener,
                                    String postId,
                                    int skip) {
        // create api request url
        String urlString = postBaseUrl + "Post/Comments?";

        // query parameters appear in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        urlParams.put("postId", postId);
        // Comments come in pages of 50, so skip 50 fetches comments 51 to 100.
        urlParams.put("take", 50);
        urlParams.put("skip", skip);
        urlParams.put("accessToken", TokenStore.getAccessToken(context));

        ApiClient.getWithTypeToken(context, urlString, urlParams, new CommentListType(), resultListener);
    }

    public static void addComment(Context context, ResultListener<Comment> resultListener, String postId, String text) {
        // create api request url
        String urlString = postBaseUrl + "Post/Comment?";

        // send request with params
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // The user access token and post id go in the query string and the comment text in the
        // JSON body; the response is parsed as a single Comment.
        urlParams.put("accessToken", TokenStore.getAccessToken(context));
        urlParams.put("postId", postId);

        JsonObject postData = new JsonObject();
        postData.addProperty("Text", text);

        ApiClient.executeRequest(context, urlString, HttpMethod.POST,
                urlParams, postData, Comment.class, resultListener);
    }

    public static void deleteComment(Context context,
                                     ResultListener<String> resultListener,
                                     String postId,
                                     String commentId) {
        // create api request url
        String urlString = postBaseUrl + "Post/Comment?";

        // access token appears in url query string
        Map<String, Object> urlParams = new HashMap<String, Object>();
        // Prefers the app access token and falls back to the user token; both are sent under the
        // same accessToken key.
        if (TokenStore.hasAppAccessToken(context)) {
            urlParams.put("accessToken", TokenStore.getAppAccessToken(context));
        } else {
            urlParams.put("accessToken", TokenStore.getAccessToken(context));
        }
        urlParams.put("postId", postId);
        urlParams.put("commentId", commentId);

        // DELETE on the Post/Comment? URL that addComment POSTs to, with ids in the query and no
        // body.
        ApiClient.executeRequest(context,
                                 urlString,
                                 HttpMethod.DELETE,
                                 urlParams,
                                 null,
                                 String.class,
                                 resultListener);
    }
}
