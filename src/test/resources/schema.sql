CREATE TABLE sys_dept (
    id        BIGINT PRIMARY KEY,
    dept_name VARCHAR(50) NOT NULL
);

CREATE TABLE sys_user (
    id          BIGINT PRIMARY KEY,
    user_name   VARCHAR(50) NOT NULL,
    age         INT,
    status      INT,
    dept_id     BIGINT,
    email       VARCHAR(100),
    create_time TIMESTAMP
);
