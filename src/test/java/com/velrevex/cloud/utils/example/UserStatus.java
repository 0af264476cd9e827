/*
 * User status values; the database stores getCode(), so DISABLED is 0 and ENABLED is 1 in
 * User.status.
 */
package com.velrevex.cloud.utils.example;

import com.velrevex.cloud.utils.TransferEnum;

public enum UserStatus implements TransferEnum {
    DISABLED(0),
    ENABLED(1);

    private final Integer code;

    UserStatus(Integer code) {
        this.code = code;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
