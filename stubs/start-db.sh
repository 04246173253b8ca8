#!/usr/bin/env bash
# Stand-in for the dotproject database server: starts a private MariaDB on 127.0.0.1 (port DB_PORT,
# 3307) with its own data directory (DB_DIR), creates the database dotproject and its user, and
# loads stubs/dotproject.sql. Safe to run twice: a running server is reused and the data reloaded.
set -e
here=$(cd "$(dirname "$0")" && pwd)
port=${DB_PORT:-3307}
dir=${DB_DIR:-/tmp/writereport-db}
export PATH=$PATH:/usr/sbin:/usr/bin
if ! command -v mariadbd >/dev/null; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
client() { mariadb --no-defaults -S "$dir/mysqld.sock" -uroot "$@"; }
if ! client -e 'SELECT 1' >/dev/null 2>&1; then
  if [ ! -d "$dir/data/mysql" ]; then
    mkdir -p "$dir/data"
    mariadb-install-db --no-defaults --user=root --datadir="$dir/data" >"$dir/install.log" 2>&1
  fi
  nohup mariadbd --no-defaults --user=root --datadir="$dir/data" --socket="$dir/mysqld.sock" \
    --bind-address=127.0.0.1 --port="$port" --skip-name-resolve --pid-file="$dir/mysqld.pid" \
    >"$dir/mysqld.log" 2>&1 &
  for i in $(seq 60); do client -e 'SELECT 1' >/dev/null 2>&1 && break; sleep 1; done
fi
client <<SQL
CREATE DATABASE IF NOT EXISTS dotproject;
CREATE USER IF NOT EXISTS 'dotproject'@'127.0.0.1' IDENTIFIED BY 'dotproject';
GRANT ALL ON dotproject.* TO 'dotproject'@'127.0.0.1';
SQL
client dotproject <"$here/dotproject.sql"
echo "dotproject database ready on 127.0.0.1:$port"
