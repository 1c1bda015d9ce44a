#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin:build-classpath
# has listed the resolved AAR files in target/aar-main.txt and target/aar-test.txt (test-only).
#  1. unpacks each AAR (the old support library: classes only) to target/aar/<artifact-version>/ and puts its classes (classes.jar +
#     libs/*.jar) into target/classes (main AARs) or target/test-classes (test-only AARs)
#  2. copies the AAR res dirs to target/android/res/ and rewrites what aapt v1 cannot link
#  3. one aapt (v1) run over app res + all AAR res: full R.java for the app package and the
#     extra app packages, R.txt, and the binary resource apk target/android/resources.ap_
#  4. a small R.java per AAR package holding the symbols of its R.txt (ids from step 3)
#  5. writes com/android/tools/test_config.properties for Robolectric's binary resource mode
# usage: android-res.sh <basedir> <builddir> [extra app packages, colon separated]
# needs: aapt, android-framework-res (Debian), unzip, perl, sed, awk
set -euo pipefail
BASE=$1 T=$2 EXTRA=${3:-}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
export W=$T/android
rm -rf "$W" "$T/generated-sources/r" && mkdir -p "$W/res" "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack_classes() { # <aar dir> <dest>
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -rf "$2/META-INF/MANIFEST.MF" "$2/module-info.class" "$2/META-INF/versions"
}

libs=()
res_args=(-S "$BASE/src/main/res")
rm -rf "$T/aar"
for scope in main test; do
  [ -s "$T/aar-$scope.txt" ] || continue
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  IFS=: read -r -a aars < "$T/aar-$scope.txt" || true  # no trailing newline
  for f in "${aars[@]}"; do
    d=$T/aar/$(basename "$f" .aar)
    [ -e "$d" ] && d=$d-$RANDOM
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    unpack_classes "$d" "$dest"
    # old support library (only Glide 3 refers to it): its classes, none of its resources
    case $f in */com/android/support/*|*/android/arch/*) continue ;; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$W/res/$(basename "$d")"
      res_args+=(-S "$W/res/$(basename "$d")")
    fi
    # an R class for every AAR whose R.txt lists symbols (its code uses them)
    if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then libs+=("$pkg=$d/R.txt"); fi
  done
done

# --- make AAR resources (compiled for aapt2) linkable by aapt v1 against API 29 ---
if [ -z "${AAPT_NO_FIX:-}" ]; then   # (AAPT_NO_FIX=1: link the AAR res as shipped, to see what fails)
# API 30+ qualifier dirs (values-v31, color-night-v31, ...) would reference attrs API 29 lacks
find "$W/res" -mindepth 2 -maxdepth 2 -type d | grep -E -- '-v(3[0-9]|[4-9][0-9])$' | xargs -r rm -rf
# aapt2-only <macro> (material >= 1.8): inline @macro/x references, drop the definitions
grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$W/res" \
  | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' > "$W/macros.tsv" || true
# framework attrs that API 29 knows; newer ones (android:lStar, core >= 1.7) are rewritten below
aapt dump resources "$FRAMEWORK_RES" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' > "$W/fw-attrs.txt"
find "$W/res" -name '*.xml' -print0 | MACROS=$W/macros.tsv FW=$W/fw-attrs.txt xargs -0 perl -i -pe '
  BEGIN { open my $f, "<", $ENV{MACROS}; while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v }
          open my $g, "<", $ENV{FW}; while (<$g>) { chomp; $fw{$_} = 1 } }
  s#\s*<macro name="[^"]+">[^<]*</macro>##g;                                    # aapt2-only <macro>
  for my $i (1..5) { s#\@macro/(\w+)#exists $m{$1} ? $m{$1} : "\@macro/$1"#ge }
  s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;                     # aapt2-only <id/>
  s#<dimen name="([^"]+)">([-0-9.]+%)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;
  s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;             # format on android: attrs
  s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="$1"#g;
  # unknown framework attr in a styleable: local attr android_X keeps the R field name Styleable_android_X
  s#<attr name="android:(\w+)"\s*/>#exists $fw{$1} ? $& : "<attr name=\"android_$1\" format=\"float|integer|boolean|color|dimension|fraction|reference|string\"/>"#ge;
  s#\s*<item name="android:(\w+)">[^<]*</item>#exists $fw{$1} ? $& : ""#ge;     # ... in styles: dropped
  s#\s+android:(\w+)="[^"]*"#exists $fw{$1} ? $& : ""#ge;                       # ... as XML attribute: dropped
'
# aapt v1 wants @+id/ for ids first used before their definition (aapt2 does not)
find "$W/res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'
fi

assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=(); [ -n "$EXTRA" ] && extra=(--extra-packages "$EXTRA")   # app packages: full R like the app's

aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" "${extra[@]}" --output-text-symbols "$W" \
  -F "$W/resources.ap_" 2>&1 | { grep -v 'nothing matches overlay file' || true; }
[ "${PIPESTATUS[0]}" = 0 ] || { echo "aapt failed" >&2; exit 1; }

# library R classes: only the symbols of each AAR's R.txt, with the ids aapt gave them (like AGP);
# AARs sharing a package get one R with the union of their symbols
for pkg in $(printf '%s\n' "${libs[@]}" | cut -d= -f1 | sort -u); do
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -e "$out" ] && continue     # an app package: aapt wrote its full R
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3; if (k in done) next; done[k] = 1
      if (!(k in val)) { missing++; next }
      if (!($2 in seen)) { seen[$2] = 1; types[++n] = $2 }
      body[$2] = body[$2] sprintf("    public static final %s %s = %s;\n", $1, $3, val[k]) }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}"
          if (missing) printf "%s: %d R.txt symbols not in the linked resources\n", pkg, missing >> (ENVIRON["W"] "/missing-symbols.txt") }
  ' "$W/R.txt" $(printf '%s\n' "${libs[@]}" | sed -n "s/^$pkg=//p") > "$out"
done

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$W/resources.ap_
android_custom_package=$app_pkg
EOF
