package app.notify

import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

/** Nothing is done with the backend's answer to a token registration. */
object NotifyResponseIgnorer : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject?) {}
}

/** A failed token registration is dropped. */
object NotifyErrorIgnorer : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {}
}
