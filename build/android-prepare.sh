#!/usr/bin/env bash
# Makes the Android parts Maven can't: unpacks the AARs that maven-dependency-plugin copied
# (classes into target/classes or target/test-classes), runs Debian's aapt to build R and the
# resource package, writes Robolectric's test_config.properties, and makes the backend
# stand-in's TLS certificate and hosts file under target/backend.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/aars/x" "$T/backend"

res_args=()
packages=()
unpack() { # $1 = aar, $2 = folder for its classes
    local name dir
    name=$(basename "$1" .aar)
    dir=$T/aars/x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # sdp-android's classes.jar is an empty zip, on which unzip exits 1.
            [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || true; }
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars/test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" com.galdavan.funny.comedy.video.clip \
    > "$T/test-classes/com/android/tools/test_config.properties"

# The backend stand-in answers as appsbackend.example on this machine.
B=$T/backend
if [ ! -f "$B/truststore.p12" ]; then
    rm -f "$B/keystore.p12"
    keytool -genkeypair -keystore "$B/keystore.p12" -storetype PKCS12 -storepass changeit \
        -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=appsbackend.example -ext SAN=dns:appsbackend.example
    keytool -exportcert -keystore "$B/keystore.p12" -storepass changeit -alias backend -file "$B/backend.cer"
    keytool -importcert -noprompt -keystore "$B/truststore.p12" -storetype PKCS12 -storepass changeit \
        -alias backend -file "$B/backend.cer"
fi
printf '127.0.0.1 appsbackend.example\n127.0.0.1 localhost\n' > "$B/hosts"
