package app.notify

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.common.webview.services.NotificationService
import org.json.JSONObject

/**
 * Registers a push token, with the device id, at url. Without a body of its own, the request's body
 * is {"token": token, "uniqueID": ...}.
 */
class RegistrationRequest(
    service: NotificationService,
    token: String,
    method: Int,
    url: String?,
    body: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    method,
    url,
    body ?: JSONObject().put("token", token).put("uniqueID", service.uniqueId),
    listener,
    errorListener
)
