#!/usr/bin/env bash
# Starts the stand-ins of StubServer.java on 127.0.0.1:80 and :443 (as root) unless they run, making
# a new certificate for api.ipify.org first, and writes stubs/run/hosts, which maps the names that
# obtatia.xdata calls to 127.0.0.1. The JVM that uses them takes (see pom.xml and the README):
#   -Djdk.net.hosts.file=stubs/run/hosts -Djavax.net.ssl.trustStore=stubs/run/truststore.p12
#   -Djavax.net.ssl.trustStorePassword=changeit
set -e
cd "$(dirname "$0")"
mkdir -p run
printf '127.0.0.1 %s\n' localhost billing.example bot.whatismyipaddress.com api.ipify.org "$(hostname)" > run/hosts
up() { (exec 3<>/dev/tcp/127.0.0.1/443) 2>/dev/null; }
if ! up; then
	rm -f run/keystore.p12 run/truststore.p12
	keytool -genkeypair -alias ipify -keyalg RSA -validity 30 -dname CN=api.ipify.org -ext SAN=dns:api.ipify.org \
		-keystore run/keystore.p12 -storepass changeit 2>/dev/null
	keytool -exportcert -alias ipify -keystore run/keystore.p12 -storepass changeit -rfc -file run/ipify.pem 2>/dev/null
	keytool -importcert -noprompt -alias ipify -file run/ipify.pem -keystore run/truststore.p12 -storepass changeit >/dev/null 2>&1
	nohup java StubServer.java run/keystore.p12 > run/stub.log 2>&1 &
	for i in $(seq 100); do up && break; sleep 0.2; done
	up || { cat run/stub.log; exit 1; }
fi
