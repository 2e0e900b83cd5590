/*
 * Builds HTML share text for a Webcam once, in the constructor, and returns it from getMessage. A
 * non-null website URL picks the variant that links to it; otherwise the plain variant is used.
 * Both variants end with the same two promotional paragraphs.
 */
package app.camera2;

public class ShareMessage {
    private String message;
    private Webcam webcam;
    private final String discoverText = "Take a look at more iconic locations around the world at: <a href=\"https://www.vistaline.example/\">https://www.vistaline.example/</a>";
    private String appPromoText = "Get the Webcams App by Vistaline, Inc: <br> <a href=\"https://www.vistaline.example/mobile/\">https://www.vistaline.example/mobile/</a>";
    /**
     * The webcam must be non-null, since its getters are called straight away.
     */
    public ShareMessage(Webcam webcam){
        this.webcam = webcam;
        String cameraName =  this.webcam.getName();
        // A missing name or location falls back to generic words so the sentence still reads.
        if (cameraName == null) {
            cameraName = "camera";
        }
        String locationName =  this.webcam.getLocationName();
        if (locationName
                == null) {
            locationName = "this location";
        }
        String webUrl = this.webcam.getWebsiteUrl();
        // Only null selects the plain text; an empty URL still yields a link with an empty href.
        if(webUrl != null){
            this.message = buildMessageWithLink(cameraName,locationName,webUrl);
        }
        else {
            this.message = buildMessage(cameraName,locationName);
        }
    }

    private String buildMessage(String cameraName,String locationName){
        return "Visit "+ locationName +" with Vistaline's live " + cameraName+ "<br><br>"+discoverText +"<br><br>"+ appPromoText;
    }
    private String buildMessageWithLink(String cameraName,String locationName,String webUrl){
        return "Visit "+ locationName +" with Vistaline's live " + cameraName +": <br>"+ "<a href=\"" + webUrl + "\">"+ webUrl+" </a>"
                 +"<br><br>"+discoverText +"<br><br>"+ appPromoText;
    }

    public String getMessage() {
        return message;
    }
    /**
     * Reads the URL from the webcam again; Webcam fields are final, so it matches the URL the
     * message was built from.
     */
    public String getWebsiteUrl(){
        return this.webcam.getWebsiteUrl();
    }

}
