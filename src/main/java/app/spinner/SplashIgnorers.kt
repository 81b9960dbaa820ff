package app.spinner

import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

/** Nothing is done with the backend's answer to a splash screen request. */
object SplashResponseIgnorer : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject?) {}
}

/** A failed splash screen request is dropped. */
object SplashErrorIgnorer : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {}
}
