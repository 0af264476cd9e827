INSERT INTO sys_dept (id, dept_name) VALUES (1, 'Research'), (2, 'Sales'), (3, 'Finance');

INSERT INTO sys_user (id, user_name, age, status, dept_id, email, create_time) VALUES
    (1, 'Alice Wang', 25, 1, 1, 'alice@example.com', '2024-01-10 09:00:00'),
    (2, 'Bob Li',     32, 0, 2, NULL,                '2024-03-05 09:00:00'),
    (3, 'Carol Wang', 41, 1, 2, 'carol@example.com', '2024-05-20 09:00:00'),
    (4, 'Dave Zhang', 28, 1, 1, NULL,                '2024-07-15 09:00:00'),
    (5, 'Eve Wang',   35, 0, 3, 'eve@example.com',   '2024-09-01 09:00:00'),
    (6, 'Frank Li',   50, 1, 3, 'frank@example.com', '2024-11-30 09:00:00');
