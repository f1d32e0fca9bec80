/*
 * Lets the user pick one of three certification flows and shows two certification statuses.
 * initViews reads the stored role, wires the three entries and requests certification info.
 * onRestart requests it again, so the statuses refresh each time the screen comes back to the
 * front. Results arrive as Messages on handler. A status result recolours and relabels two
 * TextViews, and an error result shows a toast. Choosing an entry starts the matching activity and
 * then closes this one.
 */
package com.zenmeto.meeting.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.TextView
import com.cydador.mylibrary.Toast.MToastHelper
import com.cydador.mylibrary.app.AppMgr
import com.cydador.mylibrary.base.BaseActivity
import com.cydador.mylibrary.model.ErrModel
import com.cydador.mylibrary.utils.GActHelper
import com.cydador.mylibrary.utils.SPHelper
import com.zenmeto.meeting.R
import com.zenmeto.meeting.bean.IndentificationStatusModel
import com.zenmeto.meeting.https.HttpContans
import com.zenmeto.meeting.https.NewHttpTasks
import com.orhanobut.dialogplus.DialogPlus

/**
 * 认证角色选择
 */
class ChooseJueSeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Only ever dismissed here, through a safe call, so error codes 30001 and 30003 do nothing to
     * it while it is null.
     */
    internal var loadDia: DialogPlus? = null
    /**
     * Holds the latest certification status and is replaced by every GETCERTINFO message.
     */
    private var model: IndentificationStatusModel? = null
    /**
     * Read once in initViews and not re-read in onRestart, so a role saved while this screen
     * exists is not seen here.
     */
    var role: String? = null

    @SuppressLint("HandlerLeak")
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // error result
                HttpContans.HTTP_ERROR -> {
                    // Assumes every HTTP_ERROR message carries an ErrModel. Error codes other than
                    // -11, 30001 and 30003 are ignored without feedback.
                    val em = msg.obj as ErrModel
                    when (em.error_code) {
                        -11 -> MToastHelper.errToast(mActivity, em.message, 2000)
                        30001 -> {
                            MToastHelper.showShort(mActivity, em.message)
                            loadDia?.dismiss()
                        }
                        30003 -> {
                            MToastHelper.showShort(mActivity, em.message)
                            loadDia?.dismiss()
                        }
                    }
                }
                // certification status loaded
                HttpContans.GETCERTINFO -> {
                    model = msg.obj as IndentificationStatusModel
                    // Maps the company status to tv_identify_state2. For example, "0" gives orange
                    // "审核中" and "2" gives red "未通过". Any other value, or a null model, leaves the
                    // view unchanged.
                    when (model?.company) {
                        "-1"->{
                            findViewById<TextView>(R.id.tv_identify_state2).setTextColor(Color.parseColor("#999999"))
                            findViewById<TextView>(R.id.tv_identify_state2).text="未认证"
                        }
                        "0"->{
                            findViewById<TextView>(R.id.tv_identify_state2).setTextColor(Color.parseColor("#FFAE1F"))
                            findViewById<TextView>(R.id.tv_identify_state2).text="审核中"
                        }
                        "1"->{
                            findViewById<TextView>(R.id.tv_identify_state2).setTextColor(Color.parseColor("#00FF00"))
                            findViewById<TextView>(R.id.tv_identify_state2).text="已认证"
                        }
                        "2"->{
                            findViewById<TextView>(R.id.tv_identify_state2).setTextColor(Color.parseColor("#FF0000"))
                            findViewById<TextView>(R.id.tv_identify_state2).text="未通过"
                        }
                    }
                    // Applies the same four-code mapping to the user status, shown in
                    // tv_identify_state.
                    when (model?.user) {
                        "-1"->{
                            findViewById<TextView>(R.id.tv_identify_state).setTextColor(Color.parseColor("#999999"))
                            findViewById<TextView>(R.id.tv_identify_state).text="未认证"
                        }
                        "0"->{
                            findViewById<TextView>(R.id.tv_identify_state).setTextColor(Color.parseColor("#FFAE1F"))
                            findViewById<TextView>(R.id.tv_identify_state).text="审核中"
                        }
                        "1"->{
                            findViewById<TextView>(R.id.tv_identify_state).setTextColor(Color.parseColor("#00FF00"))
                            findViewById<TextView>(R.id.tv_identify_state).text="已认证"
                        }
                        "2"->{
                            findViewById<TextView>(R.id.tv_identify_state).setTextColor(Color.parseColor("#FF0000"))
                            findViewById<TextView>(R.id.tv_identify_state).text="未通过"
                        }
                    }

                }

            }
        }
    }

    override fun initTitleBar() {
        left_icon.visibility = View.VISIBLE
        middle_text1.visibility = View.VISIBLE
        right_text.visibility = View.GONE
        left_icon.setImageResource(R.drawable.back)
        middle_text1.text = "认证选择"
        ll_titleBar.setBackgroundColor(ActivityCompat.getColor(mActivity, R.color.title_back))
        left_icon.setOnClickListener(this)
    }

    override fun loadTitleBarXml(): Int {
        return 0
    }

    override fun loadContentXml(): Int {
        return R.layout.activity_choosejuese
    }

    var rz1: TextView? = null
    var rz2: TextView? = null
    var rz3: TextView? = null
    override fun initViews() {
        // The cast assumes the stored "role" value is a String.
        role = SPHelper.get(mActivity, "role", "") as String
        rz1 = findViewById(R.id.rz1) as TextView?
        rz2 = findViewById(R.id.rz2) as TextView?
        rz3 = findViewById(R.id.rz3) as TextView?
        rz1?.setOnClickListener(this)
        rz2?.setOnClickListener(this)
        rz3?.setOnClickListener(this)

        // The result is not returned here. It is delivered later to handler as a GETCERTINFO or
        // HTTP_ERROR message.
        NewHttpTasks.getCertInfo(handler)
    }

    override fun onRestart() {
        super.onRestart()
        // Repeats the request made in initViews, so a status changed in a screen opened on top of
        // this one shows up on return.
        NewHttpTasks.getCertInfo(handler)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The back icon closes the screen through AppMgr rather than the default back
            // handling.
            R.id.left_icon -> AppMgr.getInstance().closeAct(this)
            R.id.rz1 -> {
                GActHelper.startAct(mActivity, RealNameActivity::class.java)
                // This screen is closed straight after the new one is launched, so it is not left
                // underneath it.
                AppMgr.getInstance().closeAct(mActivity)
            }
            // A role of "3" blocks the second flow. The user gets a toast and stays on this
            // screen, while the other two entries are always allowed.
            R.id.rz2 -> if (role == "3") {
                MToastHelper.showShort(mContext, "您已认证了商家，请勿重复认证")
            } else {
                GActHelper.startAct(mActivity, RealName2Activity::class.java)
                AppMgr.getInstance().closeAct(mActivity)
            }
            R.id.rz3 -> {
                GActHelper.startAct(mActivity, RealName3Activity::class.java)
                AppMgr.getInstance().closeAct(mActivity)
            }
        }
    }
}
