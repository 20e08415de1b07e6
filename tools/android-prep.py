#!/usr/bin/env python3
"""Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
copied the AARs to target/aars/{main,test}.

1. Unpacks every AAR to target/aar/<name>/ and the classes of its classes.jar and libs/*.jar
   into target/classes (main AARs) or target/test-classes (test-only AARs), where Maven's
   compilers and Surefire already look.
2. Makes the AAR res/ digestible for Debian's aapt (v1): see fix_res().
3. Runs aapt once over src/main/res + every AAR's res/: R.java for the app package, R.txt and
   the linked resources target/resources.ap_; then a small R.java for every AAR package (the
   libraries' code needs e.g. androidx.appcompat.R) whose R$type classes extend the app's.
4. Writes target/test-classes/com/android/tools/test_config.properties, the file by which
   Robolectric finds resources.ap_, the manifest and the assets (same keys as AGP writes).

5. Lays the compiled sources out in target/app-sources: src/main/java and stubs/, less the files
   named in excluded-sources.txt (the first-commit files kept out of the build for now), as links.

Usage: android-prep.py BASEDIR FRAMEWORK   (FRAMEWORK: a framework-res.apk or android-all jar for aapt -I)
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
T = os.path.join(base, 'target')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
if not shutil.which('aapt'):
    sys.exit('aapt not found: apt-get install aapt')


def fix_res(res):
    """aapt2-era AAR resources -> aapt v1:
    <id name="x"/> -> <item type="id" name="x"/>; <macro> definitions inlined and dropped;
    <dimen>30%</dimen> -> <item type="dimen" format="fraction">;
    duplicate <attr> in a <declare-styleable> dropped, format="" dropped from android:* attrs there;
    forward references "@id/x" in layouts etc. -> "@+id/x"."""
    # aapt v1 knows no res/navigation*: move such graphs to res/xml* and point @navigation/ at @xml/ (Amplify core has one)
    moved = False
    for nd in glob.glob(os.path.join(res, 'navigation*')):
        xd = os.path.join(res, 'xml' + os.path.basename(nd)[len('navigation'):])
        os.makedirs(xd, exist_ok=True)
        for f in os.listdir(nd):
            shutil.move(os.path.join(nd, f), os.path.join(xd, f))
        os.rmdir(nd)
        moved = True
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    texts = {f: open(f, encoding='utf-8').read() for f in files}
    macros = {}
    for f, s in texts.items():
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            macros.update((n, v.strip()) for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))

    def macro(m, depth=0):
        v = macros.get(m.group(1), m.group(0))
        mm = re.fullmatch(r'@macro/([\w.]+)', v)
        return macro(mm, depth + 1) if mm and depth < 10 else v

    def styleable(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            line = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', line)
            line = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', line)
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)

    for f, s in texts.items():
        t = s
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            t = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
            t = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, t, flags=re.S)
        else:
            t = t.replace('"@id/', '"@+id/')
        if moved:
            t = t.replace('"@navigation/', '"@xml/')
        if macros:
            t = re.sub(r'@macro/([\w.]+)', macro, t)
        if t != s:
            open(f, 'w', encoding='utf-8').write(t)


def unpack(src, classes_dir):
    names = []
    os.makedirs(classes_dir, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(src, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        d = os.path.join(T, 'aar', name)
        if not os.path.isdir(d) or os.path.getmtime(aar) > os.path.getmtime(d):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            if os.path.isdir(os.path.join(d, 'res')):
                fix_res(os.path.join(d, 'res'))
        for j in [os.path.join(d, 'classes.jar')] + glob.glob(os.path.join(d, 'libs', '*.jar')):
            if os.path.isfile(j):
                with zipfile.ZipFile(j) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if n != 'META-INF/MANIFEST.MF'])
        names.append(name)
    return names


def link_sources():
    out = os.path.join(T, 'app-sources')
    shutil.rmtree(out, ignore_errors=True)
    lst = os.path.join(base, 'excluded-sources.txt')
    excluded = {l.strip() for l in open(lst, encoding='utf-8')} if os.path.isfile(lst) else set()
    for root in ('src/main/java', 'stubs'):
        for d, _, fs in os.walk(os.path.join(base, root)):
            for f in fs:
                rel = os.path.relpath(os.path.join(d, f), base)
                if f.endswith(('.kt', '.java')) and rel not in excluded:
                    dst = os.path.join(out, os.path.relpath(os.path.join(d, f), os.path.join(base, root)))
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    os.symlink(os.path.join(d, f), dst)


link_sources()
aars = unpack(os.path.join(T, 'aars', 'main'), os.path.join(T, 'classes'))
aars += unpack(os.path.join(T, 'aars', 'test'), os.path.join(T, 'test-classes'))

res_args, asset_args, pkgs = ['-S', os.path.join(base, 'src', 'main', 'res')], [], set()
if os.path.isdir(os.path.join(base, 'src', 'main', 'assets')):
    asset_args += ['-A', os.path.join(base, 'src', 'main', 'assets')]
for name in aars:
    d = os.path.join(T, 'aar', name)
    if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
        res_args += ['-S', os.path.join(d, 'res')]
    if os.path.isdir(os.path.join(d, 'assets')):
        asset_args += ['-A', os.path.join(d, 'assets')]
    m = os.path.join(d, 'AndroidManifest.xml')
    if os.path.isfile(m) and os.path.isfile(os.path.join(d, 'R.txt')) and os.path.getsize(os.path.join(d, 'R.txt')):
        pkgs.add(re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read()).group(1))
app_pkg = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
pkgs.discard(app_pkg)

gen = os.path.join(T, 'generated-sources', 'aapt')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(os.path.join(T, 'aapt'), exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', manifest, *res_args, *asset_args, '-I', framework,
       '-J', gen, '--output-text-symbols', os.path.join(T, 'aapt'), '-F', os.path.join(T, 'resources.ap_')]
if subprocess.run(cmd).returncode:
    sys.exit('aapt failed')
# Library R classes: each AAR package needs its own R (the library bytecode reads e.g.
# androidx.appcompat.R$attr.actionBarSize). Instead of aapt --extra-packages (a full copy of the
# app R per package: ~100 MB of Java for 40 packages) the app's R$type classes are made non-final
# and every library R$type extends them: the JVM resolves a static field through superclasses.
app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
src = open(app_r, encoding='utf-8').read()
types = re.findall(r'public static final class (\w+) \{', src)
open(app_r, 'w', encoding='utf-8').write(re.sub(r'public static final class (\w+) \{', r'public static class \1 {', src))
for p in sorted(pkgs):
    d = os.path.join(gen, *p.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write(f'package {p};\n\npublic final class R {{\n    private R() {{}}\n')
        for t in types:
            f.write(f'    public static final class {t} extends {app_pkg}.R.{t} {{ private {t}() {{}} }}\n')
        f.write('}\n')

cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={manifest}\n'
            f'android_resource_apk={os.path.join(T, "resources.ap_")}\n'
            f'android_merged_assets={os.path.join(base, "src", "main", "assets")}\n'
            f'android_custom_package={app_pkg}\n')
print(f'android-prep: {len(aars)} AARs, R for {len(pkgs) + 1} packages, '
      f'resources.ap_ {os.path.getsize(os.path.join(T, "resources.ap_"))} bytes')
