/*
 * Keeps per-variant app values in one lazily created shared instance. getInstance builds it on the
 * first call, and the constructor fills the public fields from AppSettings.getMode(). The mode is
 * read only at that moment, so a later mode change leaves the cached values as they were.
 */
package com.norrolor.personal;

/**
 * App variant configuration.
 */
public final class AppConfig {
	private static AppConfig instance = null;

	public String appName;

    /**
     * Holds a DrawableIds drawable id, not text.
     */
    public int poweredByRes;
	
	public String websiteUrl;
	
	public String previewUrl;
	
	public String contactEmail;
	
	/**
	 * All fields are public and non-final, so any caller can overwrite them for every later
	 * getInstance user.
	 */
	public String facebookAppId;
	public String facebookPageUrl;
	
	/**
	 * Fields depend on AppSettings.getMode(). Modes 1 and 2 set every field; any other mode leaves
	 * the strings null and poweredByRes at 0.
	 */
	private AppConfig() {
		switch (AppSettings.getMode()) {
			case 1:
				appName = "Lumora";

				websiteUrl = "http://www.lumora.example";
				
				facebookAppId = "YOUR_FACEBOOK_APP_ID";
				facebookPageUrl = "http://www.facebook.com/lumora";

				contactEmail = "hello@lumora.example";
				previewUrl = "http://personal.lumora.example/preview/android/";
               
                poweredByRes = DrawableIds.powered_appstremely;
				break;
			case 2:
				appName = "Quillby";

				websiteUrl = "http://www.quillby.example";
				
				facebookAppId = "YOUR_SECOND_FACEBOOK_APP_ID";
				facebookPageUrl = "https://www.facebook.com/pages/Quillby/YOUR_FACEBOOK_PAGE_ID";

				contactEmail = "hello@quillby.example";
				previewUrl = "http://www.quillby.example/preview/android/";
                poweredByRes = DrawableIds.powered_easyapp;
				break;
			default:
				break;
		}
	}
	
	public static AppConfig getInstance() {
		if(instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
