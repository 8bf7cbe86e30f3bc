package com.telbera.mapus_eaa.network;

/** data retourné par POST /login. */
public class LoginResponse {
    public String token;
    public int    user_id;
    public String full_name;
    public int    role_id;
    public String role_name;
}
