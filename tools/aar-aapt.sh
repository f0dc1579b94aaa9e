#!/usr/bin/env bash
# Android resources and AAR classes for a plain Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin listed the AAR
# files in target/aars-main.txt and target/aars-test.txt (test scope only).
#  1. unzip each AAR to target/aars/NNN-<name>/ and its classes.jar + libs/*.jar into
#     target/classes (test AARs: target/test-classes), which javac/kotlinc/surefire already use
#  2. aapt (v1) over src/main/res + every AAR's res/: R.java for the app's packages,
#     target/R.txt with the final ids, and target/resources.ap_ for Robolectric
#  3. for every AAR package, a slim R.java with only the symbols of that AAR's R.txt and the
#     app's final ids (what the Android Gradle plugin does)
# Needs: apt-get install -y unzip aapt android-framework-res
set -euo pipefail
basedir=$1          # ${project.basedir}
target=$2           # ${project.build.directory}
app_extra=${3:-}    # more packages that get the app's full R (colon separated), may be empty
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
gen=$target/generated-sources/r

# aapt v1 rejects three forms that aapt2 accepts; rewrite them equivalently (in copies only):
#  values: <id name=".."/>, and <attr format=".." name="android:.."/> in a declare-styleable
#  other XML (layouts...): "@id/x" referring to an id that is declared further down
aapt1_compat() { # <res dir>
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

explode() { # <file with ':'-separated .aar paths> <classes dir> <unzip dir>
  local list=() n=0 aar dir jar
  rm -rf "$3" && mkdir -p "$2" "$3"
  IFS=: read -r -a list < "$1" || true
  for aar in "${list[@]}"; do
    n=$((n + 1))
    dir=$3/$(printf %03d $n)-$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ -d "$dir/res" ]; then aapt1_compat "$dir/res"; fi
  done
}
explode "$target/aars-main.txt" "$target/classes" "$target/aars"
explode "$target/aars-test.txt" "$target/test-classes" "$target/aars-test"

rm -rf "$target/res-app" && cp -r "$basedir/src/main/res" "$target/res-app"
aapt1_compat "$target/res-app"

manifest_package() { grep -o 'package="[^"]*"' "$1" | head -n 1 | cut -d'"' -f2 || true; }

res_args=()
declare -A lib_rtxt=()   # AAR package -> its R.txt file(s)
for dir in "$target"/aars/*/; do
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then lib_rtxt[$pkg]+=" $dir/R.txt"; fi
done

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$framework" \
  -S "$target/res-app" "${res_args[@]}" \
  -A "$basedir/src/main/assets" \
  -J "$gen" ${app_extra:+--extra-packages "$app_extra"} \
  --output-text-symbols "$target" \
  -F "$target/resources.ap_"

app_package=$(manifest_package "$basedir/src/main/AndroidManifest.xml")
for pkg in "${!lib_rtxt[@]}"; do
  case ":$app_package:$app_extra:" in *":$pkg:"*) continue ;; esac
  mkdir -p "$gen/${pkg//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    NR == FNR { final[$2 " " $3] = $0; next }  # app R.txt lines: int|int[] type name value
    ($2 " " $3) in final && !(($2 " " $3) in done) {
      done[$2 " " $3] = 1
      split(final[$2 " " $3], f, " "); value = final[$2 " " $3]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static " (f[1] == "int[]" ? "final int[] " : "int ") f[3] " = " value ";\n"
    }
    END {
      print "package " pkg ";\n\n/** Generated from the AAR R.txt with the app ids. */\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$target/R.txt" ${lib_rtxt[$pkg]} > "$gen/${pkg//.//}/R.java"
done
