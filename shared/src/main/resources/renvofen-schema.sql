-- Schema of the renvofen database used by DatabaseConnection, the legacy DatabaseFile and the file server
-- (DefaultDatabaseFile, DefaultTagFactory, DefaultDatabaseFileServer). MariaDB 10.3 or newer.
CREATE DATABASE IF NOT EXISTS renvofen CHARACTER SET utf8mb4;
USE renvofen;

CREATE TABLE IF NOT EXISTS property (
	property_key VARCHAR(255) NOT NULL PRIMARY KEY,
	property_value TEXT
);

-- One row per stored version; a new version points to the one before it.
CREATE TABLE IF NOT EXISTS file_data (
	id INT AUTO_INCREMENT PRIMARY KEY,
	data LONGBLOB,
	length BIGINT,
	name VARCHAR(255),
	media_type VARCHAR(255),
	previous_id INT NULL,
	file_time DATETIME(3),
	change_time DATETIME(3),
	change_by INT,
	FOREIGN KEY (previous_id) REFERENCES file_data (id) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS file_header (
	id INT AUTO_INCREMENT PRIMARY KEY,
	modul VARCHAR(255),
	customer_id INT NULL,
	file_data_id INT NOT NULL,
	create_file_data_id INT NOT NULL,
	create_time DATETIME(3),
	create_by INT,
	enable_compression BOOLEAN NOT NULL DEFAULT FALSE,
	enable_version_control BOOLEAN NOT NULL DEFAULT FALSE,
	auto_delete_time DATETIME(3) NULL,
	FOREIGN KEY (file_data_id) REFERENCES file_data (id) ON DELETE CASCADE,
	FOREIGN KEY (create_file_data_id) REFERENCES file_data (id) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS file_metadata (
	id INT AUTO_INCREMENT PRIMARY KEY,
	file_header_id INT NOT NULL,
	file_reference VARCHAR(255),
	direction INT,
	process_id INT NULL,
	trace_file BOOLEAN NOT NULL DEFAULT FALSE,
	error_file BOOLEAN NOT NULL DEFAULT FALSE,
	archive_file BOOLEAN NOT NULL DEFAULT FALSE,
	description TEXT,
	FOREIGN KEY (file_header_id) REFERENCES file_header (id) ON DELETE CASCADE
);

CREATE TABLE IF NOT EXISTS file_metadata_tag (
	id INT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255) NOT NULL UNIQUE
);

CREATE TABLE IF NOT EXISTS file_metadata_tag_file_metadata (
	file_metadata_id INT NOT NULL,
	file_metadata_tag_id INT NOT NULL,
	PRIMARY KEY (file_metadata_id, file_metadata_tag_id),
	FOREIGN KEY (file_metadata_id) REFERENCES file_metadata (id) ON DELETE CASCADE,
	FOREIGN KEY (file_metadata_tag_id) REFERENCES file_metadata_tag (id) ON DELETE CASCADE
);

CREATE SEQUENCE IF NOT EXISTS file_metadata_process_id_seq;
