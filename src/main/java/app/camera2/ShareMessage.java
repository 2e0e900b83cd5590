package app.camera2;

/**
 * Builds the HTML share text once, at construction. The webcam passed in must be non-null.
 */
public class ShareMessage {
    private String message;
    private Webcam webcam;
    private final String discoverText = "Take a look at more iconic locations around the world at: <a href=\"https://www.vistaline.example/\">https://www.vistaline.example/</a>";
    private String appPromoText = "Get the Webcams App by Vistaline, Inc: <br> <a href=\"https://www.vistaline.example/mobile/\">https://www.vistaline.example/mobile/</a>";
    public ShareMessage(Webcam webcam){
        this.webcam = webcam;
        String cameraType =  this.webcam.getCameraType();
        // A missing type or location falls back to generic words so the sentence still reads.
        if (cameraType == null) {
            cameraType = "camera";
        }
        String locationName =  this.webcam.getLocationName();
        if (locationName
                == null) {
            locationName = "this location";
        }
        String webUrl = this.webcam.getWebsiteUrl();
        // Only null selects the plain message. An empty website URL still produces the link
        // variant, with an empty href.
        if(webUrl != null){
            this.message = buildMessageWithLink(cameraType,locationName,webUrl);
        }
        else {
            this.message = buildMessage(cameraType,locationName);
        }
    }

    private String buildMessage(String cameraType,String locationName){
        return "Visit "+ locationName +" with Vistaline's live " + cameraType+ "<br><br>"+discoverText +"<br><br>"+ appPromoText;
    }
    private String buildMessageWithLink(String cameraType,String locationName,String webUrl){
        return "Visit "+ locationName +" with Vistaline's live " + cameraType +": <br>"+ "<a href=\"" + webUrl + "\">"+ webUrl+" </a>"
                 +"<br><br>"+discoverText +"<br><br>"+ appPromoText;
    }

    public String getMessage() {
        return message;
    }
    /**
     * Read from the webcam on each call, not taken from the built message.
     */
    public String getWebsiteUrl(){
        return this.webcam.getWebsiteUrl();
    }

}
