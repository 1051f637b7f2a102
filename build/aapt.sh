#!/usr/bin/env bash
# Android resource step for the Maven build (runs in generate-sources).
#  - unpacks every AAR listed by dependency:build-classpath (Maven order) under target/aars/
#  - unzips each AAR's classes.jar into target/classes (test-only AARs: target/test-classes),
#    the one class-path entry Maven always passes to javac and surefire
#  - aapt v1 over app res + all AAR res:
#      target/generated-sources/r/**/R.java (app package + com.belladex + one R per library package)
#      target/resources.ap_ (binary resources + compiled manifest, read by Robolectric)
# Usage: aapt.sh <project.basedir> <project.build.directory>
set -euo pipefail
base=$1; out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

x() { # x ARCHIVE DEST   (maven-dependency-plugin can't: plexus-archiver has no 'aar' unarchiver)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

rm -rf "$out/aars" "$out/generated-sources/r"; mkdir -p "$out/aars" "$out/generated-sources/r"
res_args=(-S "$base/src/main/res")      # first -S wins: app, then libraries in Maven order
pkgs=(com.belladex)                  # the SDK reads its settings through com.belladex.R
n=0
IFS=':' read -ra list < "$out/aars.txt" || true   # no trailing newline
for a in "${list[@]}"; do
  n=$((n+1)); dir="$out/aars/$(printf %02d $n)-$(basename "$a" .aar)"
  x "$a" "$dir"
  [ -f "$dir/classes.jar" ] && x "$dir/classes.jar" "$out/classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [[ " ${pkgs[*]-} " == *" $pkg "* ]] || pkgs+=("$pkg")
done
if [ -s "$out/test-aars.txt" ]; then
  IFS=':' read -ra tlist < "$out/test-aars.txt" || true
  for a in "${tlist[@]}"; do
    d="$out/test-aars/$(basename "$a" .aar)"; x "$a" "$d"
    [ -f "$d/classes.jar" ] && x "$d/classes.jar" "$out/test-classes"
  done
fi

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res_args[@]}" \
  -J "$out/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$out/resources.ap_"
