package com.telbera.mapus_eaa.network;

/** Enveloppe JSON commune du serveur : {"success":…, "message":…, "data":…}. */
public class ApiResponse<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess()  { return success; }
    public String  getMessage() { return message; }
    public T       getData()    { return data; }
}
