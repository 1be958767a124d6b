#!/usr/bin/env bash
# Turns the AAR dependencies Maven resolved into something javac, kotlinc, surefire and
# Robolectric can use, and compiles the Android resources with Debian's aapt (v1).
#   $1 = project basedir, $2 = build dir (target)
# Reads  target/aars.txt            (written by dependency:build-classpath, includeTypes=aar)
# Writes target/classes/**          (classes.jar + libs/*.jar of every AAR, unzipped)
#        target/generated-sources/aapt/**/R.java   (app R + one R per library package)
#        target/resources.ap_       (binary resources + manifest, for Robolectric)
#        target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$1" && pwd); T=$(cd "$2" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=${APP_RES:-$BASE/src/main/res}
STUB_RES=$BASE/stubs/res   # resources of the stand-ins in stubs/; stubs/<package path>/R.txt names their R symbols
APP_ASSETS=$BASE/src/main/assets
FRAMEWORK_API=${ANDROID_FRAMEWORK_API:-29}   # Debian's framework-res.apk is Android 10
GEN=$T/generated-sources/aapt
STAMP=$T/android-res.stamp

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-res: '$tool' missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-res: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

# Warm build: nothing changed since the last run -> keep everything.
CONFIG=$T/test-classes/com/android/tools/test_config.properties
if [ -f "$STAMP" ] && [ -d "$GEN" ] && grep -qs "=$T/resources.ap_" "$CONFIG" && [ -z "$(find "$T/aars.txt" "$MANIFEST" "$APP_RES" "$APP_ASSETS" "$BASE/stubs" "$0" "$BASE/src/build/Jetify.java" "$BASE/src/build/library-r-extra.txt" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-res: up to date"; exit 0
fi

rm -rf "$T/aar" "$T/aar-res" "$GEN" "$T/r-extra"
mkdir -p "$T/aar" "$T/aar-res" "$GEN" "$T/classes"

# 1. Unpack every AAR; its classes go straight into target/classes, which is on the
#    class path of kotlinc, javac and surefire already (no classpath plumbing needed).
res_args=(-S "$APP_RES")
[ -d "$STUB_RES" ] && res_args+=(-S "$STUB_RES")
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")
libs=()
for aar in $(tr ':' ' ' < "$T/aars.txt"); do
  n=$(basename "$aar" .aar); d=$T/aar/$n
  unzip -q -o "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    case $n in
      refresh-*)  # SmartRefreshLayout is built against the support library: jetify it first, as AGP would
        rm -rf "$T/jetify"; unzip -q -o "$jar" -d "$T/jetify"
        java -cp "$(cat "$T/tools.txt")" "$BASE/src/build/Jetify.java" "$T/jetify"
        cp -r "$T/jetify/." "$T/classes/" ;;
      *) unzip -q -o "$jar" -d "$T/classes" ;;
    esac
  done
  if [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
    cp -r "$d/res" "$T/aar-res/$n"
    res_args+=(-S "$T/aar-res/$n")
  fi
  [ -d "$d/assets" ] && asset_args+=(-A "$d/assets")
  [ -s "$d/R.txt" ] && libs+=("$d")
done

rm -f "$T/classes/META-INF/MANIFEST.MF"

# 2. Make AGP/aapt2-era library resources acceptable to aapt v1 + Android 10 framework-res.
R=$T/aar-res
#  a) drop resource dirs qualified for an API level newer than framework-res (material: color-v31,
#     values-v31, which name @android:color/system_* of API 31)
for dd in "$R"/*/*-v[0-9]*; do
  v=${dd##*-v}; case $v in *[!0-9]*) continue ;; esac
  [ "$v" -gt "$FRAMEWORK_API" ] && rm -rf "$dd"
done
#  b) framework attributes framework-res does not know (android:lStar, API 31)
aapt dump resources "$FRAMEWORK" 2>/dev/null \
  | sed -n 's|.*spec resource 0x0101[0-9a-f]* android:attr/\([^:]*\):.*|\1|p' | sort -u > "$T/fw-attrs.txt"
grep -rhoE '(name="android:[A-Za-z_]+"|[[:space:]]android:[A-Za-z_]+=)' "$R" \
  | sed -E 's/.*android:([A-Za-z_]+).*/\1/' | sort -u > "$T/used-attrs.txt"
: > "$T/fix.sed"
for a in $(comm -23 "$T/used-attrs.txt" "$T/fw-attrs.txt"); do
  # in a declare-styleable: keep the R.styleable.X_android_a field the library code reads,
  # as an app attribute of the same field name; style items and XML attributes: drop
  echo "s#<attr name=\"android:$a\"[^>]*/>#<attr name=\"android_$a\" format=\"float|integer|reference|color|boolean|dimension|string\"/>#g" >> "$T/fix.sed"
  echo "/<item name=\"android:$a\">.*<\/item>/d" >> "$T/fix.sed"
  echo "s| android:$a=\"[^\"]*\"||g" >> "$T/fix.sed"
done
#  c) <macro> (aapt2 only): inline each @macro/x and drop the definitions
grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$R" --include=*.xml \
  | sed -E 's|<macro name="([^"]*)">([^<]*)</macro>|s#@macro/\1([^A-Za-z0-9_]\|$)#\2\\1#g|' >> "$T/fix.sed" || true
echo '/<macro name=/d' >> "$T/fix.sed"
#  d) <id name="x"/> -> <item type="id" name="x"/>; <dimen>30%</dimen> -> <item type="dimen">;
#     format= on a redeclared android: attr (constraintlayout) is a duplicate definition for aapt v1
cat >> "$T/fix.sed" <<'EOF'
s|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g
s|<dimen name="([^"]*)">([-0-9.]*%p?)</dimen>|<item name="\1" type="dimen">\2</item>|g
s|<attr format="[^"]*" name="android:([^"]*)"|<attr name="android:\1"|g
EOF
find "$R" -name '*.xml' -print0 | xargs -0 -r sed -i -E -f "$T/fix.sed"
#  e) forward @id/ references in layouts (aapt2 creates them, aapt v1 wants @+id/)
find "$R" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's|="@id/|="@+id/|g'

# 3. Compile resources: R.java for the app package + R.txt + resources.ap_ (binary resources).
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$T" -F "$T/resources.ap_"

# 4. One R class per library package, holding the symbols of that library's R.txt with the
#    app's final ids (what AGP does); 26 R.java of 3.5 MB instead of the 64 MB that
#    aapt --extra-packages writes (every R with every symbol).
declare -A rtxt   # package -> R.txt files of the AARs with that package
for d in "${libs[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  rtxt[$pkg]="${rtxt[$pkg]:-} $d/R.txt"
done
for f in $(cd "$BASE/stubs" && find . -name R.txt | sed 's|^\./||'); do
  pkg=$(dirname "$f"); pkg=${pkg//\//.}
  rtxt[$pkg]="${rtxt[$pkg]:-} $BASE/stubs/$f"
done
# AGP's library R classes also carry symbols of the library's dependencies; the few of those that the
# code reads through a library's R are listed in library-r-extra.txt ("<package> <R.txt line>").
mkdir -p "$T/r-extra"
while read -r pkg line; do
  case $pkg in ''|'#'*) continue ;; esac
  echo "$line" >> "$T/r-extra/$pkg.txt"
  case " ${rtxt[$pkg]:-} " in *" $T/r-extra/$pkg.txt "*) ;; *) rtxt[$pkg]="${rtxt[$pkg]:-} $T/r-extra/$pkg.txt" ;; esac
done < "$BASE/src/build/library-r-extra.txt"
for pkg in "${!rtxt[@]}"; do
  out=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); J[k] = $1; V[k] = v; next }
    { k = $2 " " $3; if (k in done) next; done[k] = 1
      if (!($2 in seen)) { seen[$2] = 1; order[++nt] = $2 }
      if (k in V) { decl = J[k]; val = V[k] }
      else { miss++; decl = $1; val = ($1 == "int[]") ? "{ }" : "0" }   # e.g. only in a dropped -v31 dir
      body[$2] = body[$2] "    public static final " decl " " $3 " = " val ";\n" }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= nt; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
      if (miss) printf "android-res: %s: %d symbols of its R.txt not linked, set to 0\n", pkg, miss > "/dev/stderr"
    }' "$T/R.txt" ${rtxt[$pkg]} > "$out"
done

# 5. Robolectric's build-system API file (binary resources mode).
mkdir -p "$(dirname "$CONFIG")"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$CONFIG" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$app_pkg
EOF
touch "$STAMP"
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, ${#libs[@]} library R classes, $(find "$GEN" -name R.java | wc -l) R.java"
