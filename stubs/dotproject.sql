-- Stand-in for the real dotproject database: the plainest tables and columns that the report
-- definitions query, and a small sample dated around CURDATE(). stubs/start-db.sh loads it.
DROP TABLE IF EXISTS task_log, tasks, projects, companies, users;

CREATE TABLE companies (company_id INT PRIMARY KEY, company_name VARCHAR(100));
CREATE TABLE projects (project_id INT PRIMARY KEY, project_company INT, project_name VARCHAR(100));
CREATE TABLE tasks (task_id INT PRIMARY KEY, task_project INT, task_name VARCHAR(100),
  task_start_date DATETIME, task_end_date DATETIME, task_percent_complete INT);
CREATE TABLE users (user_id INT PRIMARY KEY, user_username VARCHAR(50));
CREATE TABLE task_log (task_log_id INT PRIMARY KEY, task_log_task INT, task_log_creator INT,
  task_log_hours FLOAT, task_log_date DATETIME);

INSERT INTO companies VALUES (1, 'Acme'), (2, 'Globex');
-- WeeklyStatus lists projects 1, 3 and 4 among others, but not 2; project 4 is Globex's.
INSERT INTO projects VALUES (1, 1, 'Website'), (2, 1, 'Archive'), (3, 1, 'Intranet'), (4, 2, 'Portal');
INSERT INTO users VALUES (1, 'alice'), (2, 'bob');
INSERT INTO tasks VALUES
  (1, 1, 'Design', CURDATE() - INTERVAL 2 DAY, CURDATE() + INTERVAL 3 DAY, 50),
  (2, 3, 'Migration', CURDATE() + INTERVAL 2 DAY, CURDATE() + INTERVAL 10 DAY, 0),
  (3, 1, 'Old spec', CURDATE() - INTERVAL 30 DAY, CURDATE() - INTERVAL 20 DAY, 100),
  (4, 2, 'Cleanup', CURDATE(), CURDATE() + INTERVAL 1 DAY, 10),
  (5, 4, 'Portal launch', CURDATE(), CURDATE() + INTERVAL 5 DAY, 20);
INSERT INTO task_log VALUES
  (1, 1, 1, 2.5, CURDATE() + INTERVAL 9 HOUR),
  (2, 1, 2, 4, CURDATE() + INTERVAL 1 DAY),
  (3, 1, 1, 1.5, CURDATE() + INTERVAL 2 DAY + INTERVAL 17 HOUR),
  (4, 2, 2, 3, CURDATE() + INTERVAL 3 DAY),
  (5, 1, 1, 8, CURDATE() - INTERVAL 10 DAY),
  (6, 4, 1, 5, CURDATE()),
  (7, 5, 2, 6, CURDATE());
