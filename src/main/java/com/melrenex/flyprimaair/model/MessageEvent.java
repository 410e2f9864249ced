/*
 * Carries an event code fixed at construction plus two optional payloads that callers fill through
 * setters; any payload left unset reads as null or 0.
 */
package com.melrenex.flyprimaair.model;

/*
 *    类名：             MessageEvent
 *    包名：             com.melrenex.flyprimaair.model
 *    类描述：           EventBus事件，type取Constant.EventBusType中的值，message和unpaidNumber为附带的数据。
 */
public class MessageEvent {

    /**
     * Final with no setter, so a receiver always sees the code the event was built with.
     */
    private final int type;
    private String message;
    private int unpaidNumber;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUnpaidNumber() {
        return unpaidNumber;
    }

    public void setUnpaidNumber(int unpaidNumber) {
        this.unpaidNumber = unpaidNumber;
    }
}
