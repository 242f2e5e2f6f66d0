/*
 * Holds one video's name, duration text, clip address and thumbnail address as plain strings, with
 * a getter and a setter for each and no checks. Every field is null until it is set.
 */
package com.evnenia.yoga.util;

public class VideoUtils {

    /**
     * Static, so a VideoInfo is made without any VideoUtils instance.
     */
    public static class VideoInfo {
        private String videoContentUrl;
        private String videoName;
        private String videoThumbUrl;
        private String videoTime;

        public String getVideoContentUrl() {
            return videoContentUrl;
        }

        public void setVideoContentUrl(String videoContentUrl) {
            this.videoContentUrl = videoContentUrl;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoThumbUrl() {
            return videoThumbUrl;
        }

        public void setVideoThumbUrl(String videoThumbUrl) {
            this.videoThumbUrl = videoThumbUrl;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }
    }
}
