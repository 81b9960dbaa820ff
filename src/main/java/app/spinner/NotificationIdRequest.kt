package app.spinner

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

/**
 * Reports the id of a tapped notification, with the stored uniqueID, to url. Without a body of its
 * own, the request's body is {"notificationID": pushId, "uniqueID": ...}.
 */
class NotificationIdRequest(
    viewModel: SplashViewModel,
    pushId: String,
    notificationUrl: String,
    method: Int,
    url: String,
    body: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(
    method,
    url,
    body ?: JSONObject().put("notificationID", pushId).put("uniqueID", viewModel.prefs.getString("uniqueID", null)),
    listener,
    errorListener
)
