// Stand-in for Urban Airship (com.urbanairship.AirshipConfigOptions): the take-off options the app's Autopilot
// builds. The stand-in talks to no Airship server, so only the notification channel is used.
package com.urbanairship;

/**
 * Holds the values set on its Builder, copied once by build(); unset strings stay null and
 * inProduction stays false.
 */
public class AirshipConfigOptions {

    public final String developmentAppKey;
    public final String developmentAppSecret;
    public final boolean inProduction;
    public final String fcmSenderId;
    public final String notificationChannel;

    private AirshipConfigOptions(Builder builder) {
        this.developmentAppKey = builder.developmentAppKey;
        this.developmentAppSecret = builder.developmentAppSecret;
        this.inProduction = builder.inProduction;
        this.fcmSenderId = builder.fcmSenderId;
        this.notificationChannel = builder.notificationChannel;
    }

    public static class Builder {

        private String developmentAppKey;
        private String developmentAppSecret;
        private boolean inProduction;
        private String fcmSenderId;
        private String notificationChannel;

        public Builder setDevelopmentAppKey(String developmentAppKey) {
            this.developmentAppKey = developmentAppKey;
            return this;
        }

        public Builder setDevelopmentAppSecret(String developmentAppSecret) {
            this.developmentAppSecret = developmentAppSecret;
            return this;
        }

        public Builder setInProduction(boolean inProduction) {
            this.inProduction = inProduction;
            return this;
        }

        public Builder setFcmSenderId(String fcmSenderId) {
            this.fcmSenderId = fcmSenderId;
            return this;
        }

        public Builder setNotificationChannel(String notificationChannel) {
            this.notificationChannel = notificationChannel;
            return this;
        }

        public AirshipConfigOptions build() {
            return new AirshipConfigOptions(this);
        }
    }
}
