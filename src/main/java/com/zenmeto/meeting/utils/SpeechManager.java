/*
 * Wraps the iFlytek dictation recognizer and its dialog so that spoken text can be inserted into
 * an existing string at a cursor position. The constructor creates the recognizer and dialog,
 * wires the shared listeners, reports the event "iat_recognize" through FlowerCollector and
 * applies the dictation parameters. diaShow records the starting text and cursor, clears earlier
 * chunks and opens the dialog. Each accepted result is stored by its "sn" field, all chunks are
 * joined in arrival order and inserted at the cursor. The new text and cursor then go to the
 * registered OnRefrushTextListener, which must be set before results arrive.
 */
package com.zenmeto.meeting.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.cydador.mylibrary.Log.MLogHelper;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechManager {

    /**
     * LinkedHashMap keeps insertion order, so joining its values gives chunks in arrival order.
     * Storing a chunk under an existing sn replaces its text but keeps its position.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private String mEngineType = "cloud";
    Context mContext;
    /**
     * One Toast is created here and reused by showTip for every message.
     */
    Toast mToast;
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;




    public SpeechManager(Context ctx){
        this.mContext=ctx;
        this.mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        mIat = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        mIatDialog = new RecognizerDialog(mContext, mInitListener);
        mIatDialog.setListener(mRecognizerDialogListener);
        FlowerCollector.onEvent(mContext, "iat_recognize");
        setParam();
    }

    /**
     * Shared by the recognizer and the dialog; any code other than 0 is shown to the user as an
     * init failure.
     */
    private InitListener mInitListener=new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("onInit", "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerDialogListener mRecognizerDialogListener=new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // The final chunk (isLast true) is not passed on here. A result that arrives while
            // printResult is still running is dropped.
            if(!isLast&&isRefresOver) {
                printResult(results);
            }
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    };

    /**
     * Parses one result chunk, merges it into mIatResults, rebuilds the full dictated text and
     * hands the updated string and cursor to the listener.
     */
    private void printResult(RecognizerResult results) {
        // This stays false until this method has finished.
        isRefresOver=false;
        try {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString returns "" when sn is absent; if parsing throws, sn stays null and the
            // text is stored under the null key, which LinkedHashMap accepts.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // This check comes after the chunk is stored, so the chunk is kept in mIatResults even
        // when no listener is set.
        if(null==onRefrushTextListener){
            showTip("listener is null");
            return;
        }
        MLogHelper.i("mSelesction","mSelesction = "+mSelesction);
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(mStartText);
        // Example on the first chunk: mStartText "ab", mSelesction 1 and joined text "X" give
        // "aXb". The cursor then moves to 2, just after the inserted text.
        stringBuffer.insert(mSelesction,resultBuffer.toString());
        mSelesction+=resultBuffer.toString().length();
        onRefrushTextListener.reFreshText(stringBuffer.toString(),mSelesction);
        } finally {
            // Runs even if parsing or the insert throws, so later results are not blocked forever.
            isRefresOver=true;
        }
    }


    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    /**
     * Captured by diaShow: mStartText is the text being edited and mSelesction the insert
     * position, which printResult advances.
     */
    String mStartText;
    int mSelesction;
    /**
     * startPosi must lie between 0 and astText.length(), otherwise the insert in printResult
     * throws.
     */
    public void diaShow(String astText,int startPosi){
        if (null == mIat) {
            this.showTip("创建对象失败，请确认 libmsc.so 放置正确，" +
                    "且有调用 createUtility 进行初始化");
            return;
        }
        this.mStartText=astText;
        this.mSelesction=startPosi;
        if(null==mIatDialog){
            showTip("mIatDialog is null");
            return;
        }
        // Clearing here stops chunks from a previous session being joined into this one.
        mIatResults.clear();
        mIatDialog.show();
        this.showTip("请开始说话…");
    }

    public void setOnRefrushTextListener(OnRefrushTextListener l){
        this.onRefrushTextListener=l;
    }

    OnRefrushTextListener onRefrushTextListener;
//监听回调
    public interface OnRefrushTextListener{
        void reFreshText(String text,int selection);
    }

    /**
     * 参数设置
     */
    private void setParam(){
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // 设置语言
        mIat.setParameter("language", "zh_cn");


        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "100");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt","1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format","wav");
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }


    /**
     * Gate read by the dialog listener; printResult sets it false while it runs and resets it in
     * its finally block.
     */
    boolean isRefresOver=true;
}
