/*
 * Builds an HTML email body for sharing a camera from its name, location and web page, followed by
 * a fixed footer and a fixed app link.
 */
package com.cysatro.webcams.objects;

public class EmailObject {

    private CameraDetailsObject cameraDetailsObject;
    private String body;
    private final String footer = "Take a look at more iconic locations around the world " +
            "at: <a href=\"https://www.vistacast.example/\">https://www.vistacast.example/</a>";
    private String appStore = "Get the Webcams App by Vistacast, Inc: <br> " +
            "<a href=\"https://www.vistacast.example/mobile/\">https://www.vistacast.example/mobile/</a>";

    public EmailObject(CameraDetailsObject cameraDetailsObject){
        this.cameraDetailsObject  = cameraDetailsObject;
        // The body is computed once, here; the stored camera details are not read again, so
        // getBody always returns this first text.
        this.body = createBody(cameraDetailsObject.getName(), cameraDetailsObject.getLocation(),
                cameraDetailsObject.getWebPage());
    }

    private String createBody(String name, String location, String webpage){
        // Values are inserted as given; a null location, name or web page appears as the text
        // null.
        String body = "Visit " + location + " with Vistacast's live " + name + ": <br>" +
                "<a href=\"" + webpage + "\">" + webpage + " </a><br><br>";
        body += footer + "<br><br>" +
                appStore;
        return body;
    }

    public String getBody(){
        return this.body;
    }



}
