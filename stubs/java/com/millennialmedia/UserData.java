// Stand-in for the Millennial Media SDK, which cannot be had here: user data for targeting.
package com.millennialmedia;

public class UserData {
    public UserData setKeywords(String keywords) {
        return this;
    }
}
