#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources): Maven puts no AAR on a class path,
# so this unpacks the AARs that target/aars-*.txt list (in declaration order), copies their
# classes.jar and libs/*.jar into the class output folders, then runs Debian's aapt once over the
# project's res and every AAR's res, writing final-constant R classes and target/resources.ap_.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
unpacked=$target/aars
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

read_list() { [ -f "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

# Unpacks one AAR once; prints its folder.
unpack() {
  local aar=$1 dir
  dir=$unpacked/$(basename "$aar" .aar)
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  echo "$dir"
}

# Extracts an AAR's classes into a class output folder, once per output.
extract_classes() {
  local dir=$1 out=$2 jar marker
  marker=$out/.aars/$(basename "$dir")
  [ -f "$marker" ] && return 0
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && unzip -qq -o "$jar")
  done
  mkdir -p "$out/.aars" && touch "$marker"
}

res_args=(-S "$base/src/main/res")
packages=(com.jalbevik)
main_aars=$(read_list "$target/aars-main.txt")
for aar in $main_aars; do
  dir=$(unpack "$aar")
  extract_classes "$dir" "$target/classes"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in $(read_list "$target/aars-test.txt"); do
  case " $main_aars " in *" $aar "*) continue ;; esac
  extract_classes "$(unpack "$aar")" "$target/test-classes"
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
