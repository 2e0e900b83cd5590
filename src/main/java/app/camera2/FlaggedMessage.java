/*
 * Pairs a message string with a boolean flag, both fixed when the object is constructed and read
 * back through getters.
 */
package app.camera2;

public class FlaggedMessage {
    private String message;
    private boolean flagged;
    public FlaggedMessage(boolean isFlagged, String message){
        this.message = message;
        this.flagged =isFlagged;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFlagged() {
        return flagged;
    }

}
