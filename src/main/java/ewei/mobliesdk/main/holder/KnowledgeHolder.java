/*
 * Inflates the knowledge-article block and keeps its RelativeLayout container along with the name
 * and info text views.
 */
package ewei.mobliesdk.main.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ewei.mobliesdk.main.R;

public class KnowledgeHolder {
    public View knowledgeView;
    public TextView knowledgeName;
    public TextView knowledgeInfo;
    public RelativeLayout knowledgeRL;
    public KnowledgeHolder(Activity activity) {
        initKnowledgeHolder(activity);
    }

    private void initKnowledgeHolder(Activity activity) {
        knowledgeView = LayoutInflater.from(activity).inflate(R.layout.ewei_sdk_chat_include_knowledge, null);
        // The cast requires the view with this id to be a RelativeLayout in the layout; otherwise
        // construction throws ClassCastException.
        knowledgeRL=(RelativeLayout)knowledgeView.findViewById(R.id.ewei_sdk_attachment_knowledge_rl);
        knowledgeName= (TextView) knowledgeView.findViewById(R.id.ewei_sdk_attachment_knowledge_name);
        knowledgeInfo= (TextView) knowledgeView.findViewById(R.id.ewei_chat_tv_ticket_reply_knowledge_info);
    }
}
