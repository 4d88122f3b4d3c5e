/*
 * Builds the app's share chooser and drives the Facebook share flow. showShareChooser lists a
 * built-in Facebook entry first, then each activity that accepts plain-text ACTION_SEND unless its
 * class name contains com.facebook. It wires that list to ShareChooserAdapter and
 * ShareTargetClickListener. Choosing Facebook calls startFacebookShare, and ShareDialogCallback
 * later sends the feed request from the fragment. Static fields carry state between these steps:
 * shareContext is set when the fragment is shown, pendingContent when it is confirmed, and
 * FacebookShareCallback reads both to retry.
 */
package com.norrolor.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBarActivity;
import android.util.Base64;
import android.widget.ListAdapter;

import com.norrolor.personal.DrawableIds;
import com.norrolor.personal.ShareDialogFragment;
import com.norrolor.personal.StringIds;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class ShareUtils {
    private static boolean enabled = false;
    /**
     * Holds the context of the last shown share fragment, for use in later callbacks.
     */
    static Context shareContext;
    /**
     * One callback instance is shared by every feed request.
     */
    static com.b.a.a.l shareCallback = new FacebookShareCallback();
    static ShareContent pendingContent;

    // Shows the share fragment right away if the Facebook session check passes, otherwise after the login callback
    static void startFacebookShare(Context context, ShareContent content) {
        com.b.a.a.b.c.a = true;
        com.b.a.a.b.c.b = true;
        if (com.b.a.a.c.a().b()) {
            showShareFragment(context, content);
        } else {
            com.b.a.a.c.a().a(new FacebookAuthListener(context, content));
        }
    }

    /**
     * Hashes each signing certificate of this package with SHA-1 and Base64-encodes the digest.
     * Lookup and algorithm failures are ignored.
     */
    public static void printKeyHashes(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
    }

    public static void showShareChooser(Context context, ShareContent shareInfo) {
        // This intent only queries for matching activities; ShareTargetClickListener builds a new
        // intent for each tap.
        Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
        targetShareIntent.setType("text/plain");
        targetShareIntent.putExtra(Intent.EXTRA_SUBJECT, shareInfo.name);
        targetShareIntent.putExtra(Intent.EXTRA_TEXT, shareInfo.description);

        Resources resources = context.getResources();
        PackageManager pkManager = context.getPackageManager();
        // Flags 0 also include activities outside the default category.
        List<ResolveInfo> resInfos = pkManager.queryIntentActivities(targetShareIntent, 0);

        List<ShareTarget> shareItems = new ArrayList<ShareTarget>();
        // The built-in entry has null package and class, which is why the click listener handles
        // index 0 on its own.
        shareItems.add(new ShareTarget("Facebook", resources.getDrawable(DrawableIds.fb_appicon), null, null));

        List<String> blackList = new ArrayList<String>();
        blackList.add("com.facebook");

        if (!resInfos.isEmpty()) {
            for (ResolveInfo resInfo : resInfos) {
                String packageName = resInfo.activityInfo.packageName;
                String className = resInfo.activityInfo.name;
                String appName = resInfo.loadLabel(pkManager).toString();
                Drawable appIcon = resInfo.loadIcon(pkManager);
                boolean isBlackListed = false;
                for (int i = 0; i < blackList.size(); i++) {
                    // The match is a substring of the class name, so an activity class such as
                    // com.facebook.x.Share is dropped and Facebook appears once, as the built-in
                    // entry.
                    if (className.contains(blackList.get(i))) {
                        isBlackListed = true;
                        break;
                    }
                }
                if (!isBlackListed) {
                    shareItems.add(new ShareTarget(appName, appIcon, packageName, className));
                }
            }
        }

        ShareTarget[] shareTargetArray = new ShareTarget[shareItems.size()];
        shareTargetArray = shareItems.toArray(shareTargetArray);
        ListAdapter shareChooserAdapter = new ShareChooserAdapter(context, shareTargetArray, context, shareTargetArray);

        AlertDialog.Builder shareDialogBuilder = new AlertDialog.Builder(context);

        shareDialogBuilder.setTitle(resources.getString(StringIds.shareWithFriends));
        shareDialogBuilder.setOnCancelListener(null);

        // The click listener gets the same array, so a tapped row's index selects its ShareTarget.
        Dialog shareDialog = shareDialogBuilder.setAdapter(shareChooserAdapter, new ShareTargetClickListener(context, shareInfo, shareTargetArray)).create();
        shareDialog.show();
    }

    /**
     * context must be an ActionBarActivity, or the cast throws ClassCastException. It is saved in
     * shareContext before the fragment is shown.
     */
    static void showShareFragment(Context context, ShareContent shareContent) {
        shareContext = context;
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        dialogFragment.setShareInfo(shareContent);
        dialogFragment.setShareListener(new ShareDialogCallback());
        dialogFragment.show(((ActionBarActivity) context).getSupportFragmentManager(), "");
    }
}
