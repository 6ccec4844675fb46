#!/usr/bin/env bash
# Starts PostgreSQL 15 the way connDb names it (localhost:5432, database xdata, user postgres,
# trust on loopback) and loads src/main/resources/schema.sql. Harmless when the server already runs.
set -e
cd "$(dirname "$0")/.."
PATH=/usr/lib/postgresql/15/bin:$PATH
PGDATA=${PGDATA:-/var/lib/postgresql/xdata}
if ! pg_isready -q -h localhost -p 5432; then
	if [ ! -s "$PGDATA/PG_VERSION" ]; then
		install -d -o postgres -g postgres "$PGDATA"
		runuser -u postgres -- initdb -D "$PGDATA" -U postgres -A trust -E UTF8 --locale=C.UTF-8 >/dev/null
	fi
	runuser -u postgres -- pg_ctl -D "$PGDATA" -l "$PGDATA/server.log" -w -o "-p 5432 -c listen_addresses=localhost -k /tmp" start >/dev/null
fi
psql -h localhost -U postgres -tAc "SELECT 1 FROM pg_database WHERE datname='xdata'" | grep -q 1 || createdb -h localhost -U postgres xdata
PGOPTIONS="-c client_min_messages=warning" psql -h localhost -U postgres -d xdata -q -v ON_ERROR_STOP=1 -f src/main/resources/schema.sql
