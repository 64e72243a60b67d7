package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Fake a Json definition for the login request field
 * By default we will send a backgroundlogin = true for background login
 * We need then custom Json serializer
 *
 *
*/
public class LoginRequestJsonSerializer implements JsonSerializer<LoginRequest>
{

    /**
     * Only used when registered for LoginRequest with GsonBuilder.registerTypeAdapter. Reads
     * src.variables without a check, since the LoginRequest constructor always sets it.
     */
    @Override
    public JsonElement serialize(LoginRequest src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        JsonObject jvar = new JsonObject();
        jvar.addProperty("username", src.variables.username);
        jvar.addProperty("password", src.variables.password);
        jvar.addProperty("backgroundlogin", src.variables.backgroundlogin);
        jvar.addProperty("termsversion", src.variables.termsversion);
        jvar.addProperty("termslanguage", src.variables.termslanguage);
        // The keys here must match the constants in LoginRequest.
        json.addProperty("function",src.function);
        json.add("variables",jvar);
        return json;
    }
}
