/*
 * Builds the subject and HTML body of a message that shares one camera. The constructor fixes
 * three promotional fragments and makes one opening line for the camera, and getMessageBody joins
 * them in a set order.
 */
package com.cysatro.webcams.activities.live_camera;

class Email {

    private final String subject;
    private final String more;
    private final String mobile;
    private final String socialLinks;
    private final String body;

    Email(String camName, String camNickname, String camUrl) {

        subject = "Live Webcams by Horizonview";
        more = "<br><br>To explore more exciting and unique locations around the world, visit <a href=\"https://www.horizonview.example\">www.horizonview.example.</a>";
        mobile = "<br><br>Take the Horizonview webcam network on-the-go by downloading the Webcams App for Apple and Android devices.<a href=\"https://www.horizonview.example/mobile/\">https://www.horizonview.example/mobile/</a>";
        socialLinks = "<br><br>Connect with Horizonview!" +
                "<br>Facebook: <a href=\"https://www.facebook.com/horizonviewinc\">www.facebook.com/horizonviewinc</a>" +
                "<br>Twitter: <a href=\"https://www.twitter.com/horizonview\">www.twitter.com/horizonview</a>" +
                "<br>Instagram: <a href=\"https://www.instagram.com/Horizonview\">www.instagram.com/Horizonview</a>" +
                "<br>YouTube: <a href=\"https://www.youtube.com/horizonview\">www.youtube.com/horizonview</a>";
        body = "Visit " + camName + " with Horizonview\u2019s live " + camNickname + ":<br><a href=\"" + camUrl + "\">" + camUrl + "</a>";

    }

    /**
     * The order is the camera line, the explore-more line, the mobile line and then the social
     * links. Each fragment after the first starts with two <br> tags, so the parts are separated
     * by blank lines.
     */
    public String getMessageBody() {
        return   body +
                more +
                mobile +
                socialLinks;
    }

    public String getSubject() {
        return subject;
    }
}
