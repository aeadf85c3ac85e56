/*
 * Holds one topic id in serializable form; it can be read, but only reflection or deserialization
 * sets it.
 */
package com.solmetec.mkz.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {
    private String topic_id;

    public String getTopic_id() {
        return topic_id;
    }
}
