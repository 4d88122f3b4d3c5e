/*
 * Shows the current user's short link as a QR code, plus a button that shares the app with that
 * link. shortLink is kept as a field because ShareButtonListener reads it when clicked.
 */
package com.norrolor.personal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norrolor.android.CurrentUser;
import com.norrolor.personal.model.User;
import com.norrolor.personal.util.Utils;
import com.norrolor.qrcode.QrCodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class ShareFragment extends Fragment {
	ImageView qrCodeView;
	User user;
	String shortLink;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		user = CurrentUser.getCurrentUser(getActivity());
		shortLink = user.ShortLink;
		
		View layout = inflater.inflate(LayoutRes.about_share, container, false);
		qrCodeView = ((ImageView) layout.findViewById(IdRes.qrCodeShare));
		// Encodes the link as text in a QR code sized by 180dp converted to pixels through
		// Utils.dpToPx.
		QrCodeEncoder qrCodeEncoder = new QrCodeEncoder(shortLink, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), Utils.dpToPx(getActivity(), 180));
		try {
			Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
			qrCodeView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		((Button) layout.findViewById(IdRes.shareAppBtn)).setOnClickListener(new ShareButtonListener(this));
		return layout;
	}
}
