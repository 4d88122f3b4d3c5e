/*
 * Shows the signed-in user's contact details as a QR code and offers contact actions from a
 * context menu on a button. onCreateView reads the user from CurrentUser, builds vCard 4.0 text
 * from whichever fields are set, encodes it as a bitmap and registers the button for a context
 * menu. onCreateContextMenu adds a save entry plus email, call and website entries, and
 * onContextItemSelected turns the chosen item id into an intent. The user field is set only in
 * onCreateView, so both menu methods rely on it having run first.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrolor.android.CurrentUser;
import com.norrolor.personal.model.User;
import com.norrolor.personal.util.Utils;
import com.norrolor.qrcode.QrCodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class AboutContactFragment extends Fragment {

    ImageView qrCodeView;
    /**
     * Read once per view creation; the menu callbacks read its fields later without fetching it
     * again.
     */
    User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        user = CurrentUser.getCurrentUser(getActivity());
        View rootView = inflater.inflate(LayoutRes.about_contact,
                                         container, false);

        qrCodeView = ((ImageView) rootView.findViewById(IdRes.qrCodeView));

        // Build a vCard from the user's details and show it as a QR code.
        String vcard = "BEGIN:VCARD\nVERSION:4.0\n";
        // Each property line is added only when its field is non-null, so an empty string still
        // yields a line such as "FN:". A user with only Name and Email set gives five lines:
        // BEGIN, VERSION, FN, EMAIL and END.
        if (user.Name != null) {
            vcard += "FN:" + user.Name + "\n";
        }
        if (user.Organization != null) {
            vcard += "ORG:" + user.Organization + "\n";
        }
        if (user.JobTitle != null) {
            vcard += "TITLE:" + user.JobTitle + "\n";
        }
        if (user.ProfilePhotoUrl != null) {
            vcard += "PHOTO;MEDIATYPE=image/jpeg:"
                    + user.ProfilePhotoUrl + "\n";
        }
        if (user.Phone != null) {
            vcard += "TEL;CELL:" + user.Phone + "\n";
        }
        if (user.Email != null) {
            vcard += "EMAIL:" + user.Email + "\n";
        }
        vcard += "END:VCARD";

        // The bitmap size is 180 dp converted to pixels for the current screen density.
        QrCodeEncoder qrCoder = new QrCodeEncoder(vcard, "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(),
                Utils.dpToPx(getActivity(), 180));
        try {
            Bitmap bmp = qrCoder.encodeAsBitmap();
            qrCodeView.setImageBitmap(bmp);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        Button getContactBtn = (Button) rootView.findViewById(IdRes.getContactBtn);
        getContactBtn.setOnClickListener(new ContactButtonListener(this));
        // Registering lets a long press on the button open the menu built in onCreateContextMenu.
        registerForContextMenu(getContactBtn);

        return rootView;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 0 to 3 match the cases in onContextItemSelected; the save entry is always
        // added, the others only when their value has non-whitespace text.
        menu.add(0, 0, 0, getActivity().getString(StringIds.save_contact));
        if (!TextUtils.isEmpty(user.Email) && !TextUtils.isEmpty(user.Email.trim())) {
            menu.add(0, 1, 1, getActivity().getString(StringIds.email) + " " + user.Email);
        }
        if (!TextUtils.isEmpty(user.Phone) && !TextUtils.isEmpty(user.Phone.trim())) {
            menu.add(0, 2, 2, getActivity().getString(StringIds.call) + " " + user.Phone);
        }
        if (!TextUtils.isEmpty(user.Website) && !TextUtils.isEmpty(user.Website.trim())) {
            menu.add(0, 3, 3, getActivity().getString(StringIds.visit) + " " + user.Website);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        Intent intent;

        switch (item.getItemId()) {
            case 0:
                // Opens the system insert-contact screen with the user's fields filled in.
                intent = new Intent(ContactsContract.Intents.Insert.ACTION);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                intent.putExtra(Intents.Insert.NAME, user.Name);
                intent.putExtra(Intents.Insert.PHONE, user.Phone);
                intent.putExtra(Intents.Insert.COMPANY, user.Organization);
                intent.putExtra(Intents.Insert.JOB_TITLE, user.JobTitle);
                intent.putExtra(Intents.Insert.EMAIL, user.Email);
                startActivity(intent);
                break;
            case 1:
                String emailUri = "mailto:" + user.Email + "?subject= [" + getString(StringIds.app_name) + "] " +
                        getString(StringIds.contact) + "&body=";
                // Every space becomes %20 so the subject parses as a URI: with app name Demo and
                // contact string Contact, "?subject= [Demo] Contact&body=" becomes
                // "?subject=%20[Demo]%20Contact&body=". Spaces in the email address are encoded
                // the same way.
                emailUri = emailUri.replace(" ","%20");
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(emailUri));

                // If no app can take the chooser intent, the failure is shown as a short toast.
                try {
                    startActivity(Intent.createChooser(intent, getString(StringIds.send_email)));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(StringIds.email_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                intent.setData(Uri.parse("tel:" + user.Phone));

                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(StringIds.call_failed), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                try {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(user.Website));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(StringIds.website_failed), Toast.LENGTH_SHORT).show();
                }
                return super.onContextItemSelected(item);
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }
}
