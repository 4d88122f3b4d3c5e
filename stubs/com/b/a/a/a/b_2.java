// Stand-in for the Facebook helper library's feed builder: a holds the feed fields, b the
// properties and c the actions.
package com.b.a.a.a;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

public final class b_2 {
    public final Bundle a = new Bundle();
    public final JSONObject b = new JSONObject();
    public final JSONArray c = new JSONArray();
}
