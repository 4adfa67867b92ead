#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved onto the class path and runs Debian's aapt to make R
# (app and library packages) and the resource package that Robolectric reads.
# Usage: prepare-android.sh TARGET_DIR   (run by exec-maven-plugin at generate-sources)
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
repo=${MAVEN_REPO:-$HOME/.m2/repository}
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# group.artifact folder name from a repository path .../group/path/artifact/version/file.aar
name_of() {
  local v a g
  v=$(dirname "$1"); a=$(dirname "$v"); g=$(dirname "$a")
  g=${g#"$repo"/}; g=${g##*/repository/}
  echo "$(echo "$g" | tr / .).$(basename "$a")"
}

unpack() { # list-file classes-dir
  local list=$1 out=$2 aar n
  [ -f "$list" ] || return 0
  tr ':' '\n' < "$list" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    n=$(name_of "$aar")
    echo "$n" >> "$target/aars.order"
    if [ ! -f "$aars/$n/.done" ] || [ "$aar" -nt "$aars/$n/.done" ]; then
      rm -rf "$aars/$n"; mkdir -p "$aars/$n"
      unzip -qo "$aar" -d "$aars/$n"
      [ -f "$aars/$n/classes.jar" ] && unzip -qo "$aars/$n/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
      for j in "$aars/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
      touch "$aars/$n/.done"
    fi
  done
}

rm -f "$target/aars.order"
unpack "$target/aars-main.txt" "$target/classes"
# test-only AARs (androidx.test:monitor and the like)
if [ -f "$target/aars-test.txt" ]; then
  tr ':' '\n' < "$target/aars-test.txt" | grep -vxF -f <(tr ':' '\n' < "$target/aars-main.txt") > "$target/aars-testonly.txt" || true
  unpack "$target/aars-testonly.txt" "$target/test-classes"
fi

res_args=(-S "$base/src/main/res")
pkgs=()
while read -r n; do
  d=$aars/$n
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != com.rallevo.coach ] && pkgs+=("$p")
  fi
done < <(awk '!seen[$0]++' "$target/aars.order")
extra=$(printf '%s\n' "${pkgs[@]}" | awk 'NF && !seen[$0]++' | paste -sd: -)
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.rallevo.coach
PROPS
