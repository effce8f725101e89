package com.almerel.pakistan.callrecorder.model;

/**
 * Body of Login.php (user_id and password) and of Validatecurrentuser.php (user_id). Both also
 * carry the device id and local IP address. Null fields are left out of the JSON.
 */
public class LoginModel {
    private String user_id, password, device_id, ip_address;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }
}
