/*
 * Stand-in for the ad service's request (the real service is not rebuilt here): it keeps the
 * targeting the app sets.
 */
package com.google.android.gms.ads;

import java.util.Date;

public class AdRequest {
    public final int gender;
    public final Date birthday;

    private AdRequest(Builder builder) {
        gender = builder.gender;
        birthday = builder.birthday;
    }

    public static class Builder {
        private int gender;
        private Date birthday;

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
