/*
 * Serializable pair of public fields naming a channel and a source.
 */
package ewei.mobliesdk.main.entity;

import java.io.Serializable;

/**
 * 会话/工单的来源渠道
 */
public class Via implements Serializable {
    public String channelName;
    public String source;

}
