/*
 * Login request with username, password, a background flag, a terms version and a terms language.
 * The constructor builds the body with the background flag set to true and the terms version set
 * to 1. The setter and getter for the flag work through that body. The key constants name the JSON
 * fields, and LoginRequestJsonSerializer writes the same five keys by hand.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

/**
 * login request
 *
*/
public class LoginRequest implements JsonMessage {

    public static final String BACKGROUNDLOGIN = "backgroundlogin";
    public static final String TERMSLANGUAGE = "termslanguage";
    public static final String TERMSVERSION = "termsversion";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";


    /**
     * Gson writes this field under the key function.
     */
    @SerializedName("function")
    public String function = "login";
    @SerializedName("variables")
    public Variables variables;

    /**
     * @param username
     * @param password
     * @param tlang
     */
    public LoginRequest(String username, String password, String tlang) {
        // The only constructor, so variables is set whenever a LoginRequest is created.
        this.variables = new Variables(username, password, tlang);
    }

    // Sub Class

    /**
     * Sub Class Variables
     *
    */
    public class Variables {

        @SerializedName(USERNAME)
        public String username;
        @SerializedName(PASSWORD)
        public String password;
        @SerializedName(BACKGROUNDLOGIN)
        public boolean backgroundlogin;
        @SerializedName(TERMSVERSION)
        public int termsversion;
        /**
         * The EN-US default is always replaced by the constructor's tlang, even when tlang is
         * null.
         */
        @SerializedName(TERMSLANGUAGE)
        public String termslanguage = "EN-US";

        public Variables(String username, String password, String tlang) {
            this.username = username;
            this.password = password;
            // Defaults to true; setBackgroundlogin can switch it off before sending.
            this.backgroundlogin = true;
            this.termsversion = 1;
            this.termslanguage = tlang;
        }
    }

    /**
     * Set Background Login
     * @param isBackgroundlogin
     */
    public void setBackgroundlogin(boolean isBackgroundlogin){
        // Writes into the body built by the constructor.
        this.variables.backgroundlogin = isBackgroundlogin;
    }

    /**
     * get backgroundlogin
     * @return true if is backgroundlogin
     */
    public boolean getBackgroundlogin(){
        // Reads the flag from the same body, true unless changed.
        return  this.variables.backgroundlogin;
    }
}
