package com.almerel.pakistan.callrecorder.model;

/**
 * The signed-in user as the login and user-check replies send it; Session.saveUserDetail stores
 * these fields. status is "Active" for an account that may use the app, and created_at is
 * "dd-MM-yyyy".
 */
public class RegisterCrate {
    private String brn_code, user_id, email, name, mobile, status, address,
            gender, country, city, date_of_birth, expiry_date, authorized_by, activation_date,
            picture_file_name, user_picture, level_no, user_type, group_code, description, created_at;

    public String getBrn_code() {
        return brn_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getGender() {
        return gender;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getAuthorized_by() {
        return authorized_by;
    }

    public String getActivation_date() {
        return activation_date;
    }

    public String getPicture_file_name() {
        return picture_file_name;
    }

    public String getUser_picture() {
        return user_picture;
    }

    public String getLevel_no() {
        return level_no;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getGroup_code() {
        return group_code;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated_at() {
        return created_at;
    }
}
