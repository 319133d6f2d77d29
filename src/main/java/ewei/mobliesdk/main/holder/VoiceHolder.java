/*
 * Inflates the voice block and keeps two image views, a duration text view and the frame animation
 * held by each image view, so a caller can start and stop them directly.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ewei.mobliesdk.main.R;

public class VoiceHolder {
    public ImageView chatViceoMe;
    public ImageView chatViceoYou;
    public TextView chatViceoTime;
    public View voiceView;
    public AnimationDrawable viceoMeAni;
    public AnimationDrawable viceoYouAni;


    private void initVoiceHolder(Activity activity) {
        voiceView = LayoutInflater.from(activity).inflate(R.layout.ewei_sdk_chat_include_voice, null);
        chatViceoMe = (ImageView) voiceView.findViewById(R.id.ewei_chat_tv_viceo_me);
        chatViceoYou = (ImageView) voiceView.findViewById(R.id.ewei_chat_tv_viceo_you);
        chatViceoTime = (TextView) voiceView.findViewById(R.id.ewei_chat_tv_viceo_time);
        // The image resource must be set before getDrawable, and the cast assumes that resource is
        // an animation list; any other drawable throws ClassCastException.
        chatViceoMe.setImageResource(R.drawable.ewei_chat_voice_saying_left);
        viceoMeAni = (AnimationDrawable) chatViceoMe.getDrawable();
        chatViceoYou.setImageResource(R.drawable.ewei_chat_voice_saying_right);
        viceoYouAni = (AnimationDrawable) chatViceoYou.getDrawable();
    }
    public VoiceHolder(Activity activity) {
        initVoiceHolder(activity);
    }

}
