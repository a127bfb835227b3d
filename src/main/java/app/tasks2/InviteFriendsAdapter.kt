package app.tasks2

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.app.tgtg.activities.tabmorestuff.invitefriends.InviteFriendsActivity

object InviteFriendsAdapter {
    /** Opens the invite-friends screen; a context that is not an activity starts it in a new task. */
    fun openInvite(context: Context) {
        val intent = Intent(context, InviteFriendsActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
