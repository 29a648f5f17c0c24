#!/usr/bin/env python3
"""Android build steps that Maven has no plug-in for here (run by exec-maven-plugin at generate-sources).

1. Unpacks the AARs that build-classpath listed: classes.jar and libs/*.jar into target/classes (test-only AARs into
   target/test-classes), and compiles each AAR's res with Debian's aapt2 (drops -vNN folders above 34, inlines <macro>).
2. Makes framework-res.apk from android-all 14's AndroidManifest.xml and resources.arsc (aapt2 can't read 15's).
3. Links the app's res over the libraries' into target/resources.ap_, writes R for the app and an R per library package
   (only the names in that library's R.txt, with the app's final ids), and Robolectric's test_config.properties.
Usage: android.py <basedir>
"""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
aars_dir = os.path.join(target, 'aars')
gen = os.path.join(target, 'generated-sources', 'r')
classes = os.path.join(target, 'classes')
test_classes = os.path.join(target, 'test-classes')


def paths(name):
    with open(os.path.join(target, name)) as f:
        return [p for p in f.read().strip().split(os.pathsep) if p]


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as z:
        for n in z.namelist():
            if n.endswith('/') or n.startswith('META-INF/') and not n.startswith('META-INF/services/') \
                    and not n.endswith('.kotlin_module'):
                continue
            if n.endswith('.class') and any(os.path.exists(os.path.join(base, 'stubs', n.split('$')[0].replace('.class', '') + e))
                                            for e in ('.java', '.kt')):
                continue  # stubs/ has a replacement for this library class (its file says why)
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(n) as src, open(out, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def aapt2(*args):
    r = subprocess.run(['aapt2', *args], capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt2 ' + args[0] + ' failed')


def prepare_res(src, dest):
    """Copies an AAR's res without qualifiers above API 34, with <macro> values inlined."""
    shutil.rmtree(dest, ignore_errors=True)
    macros = {}
    for d in os.listdir(src):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) > 34:
            continue
        shutil.copytree(os.path.join(src, d), os.path.join(dest, d))
    for root, _, files in os.walk(dest):
        for f in files:
            p = os.path.join(root, f)
            if p.endswith('.xml'):
                t = open(p, encoding='utf-8').read()
                for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                    macros[name] = value
    for root, _, files in os.walk(dest):
        for f in files:
            p = os.path.join(root, f)
            if not p.endswith('.xml'):
                continue
            t = open(p, encoding='utf-8').read()
            n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
            n = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], n)
            if n != t:
                open(p, 'w', encoding='utf-8').write(n)


def unpack_aars():
    main = paths('aars-main.txt')
    test = [p for p in paths('aars-all.txt') if p not in main]
    libs = []
    for aar, dest in [(a, classes) for a in main] + [(a, test_classes) for a in test]:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(aars_dir, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
        if os.path.exists(os.path.join(out, 'classes.jar')):
            unpack_jar(os.path.join(out, 'classes.jar'), dest)
        libdir = os.path.join(out, 'libs')
        for j in sorted(os.listdir(libdir)) if os.path.isdir(libdir) else []:
            unpack_jar(os.path.join(libdir, j), dest)
        res = os.path.join(out, 'res')
        if dest is classes and os.path.isdir(res) and os.listdir(res):
            flata = os.path.join(out, 'res.flata')
            if not os.path.exists(flata):
                prepare_res(res, os.path.join(out, 'res-34'))
                aapt2('compile', '--dir', os.path.join(out, 'res-34'), '-o', flata)
            package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
            libs.append((flata, package, os.path.join(out, 'R.txt')))
    return libs


def framework_res():
    apk = os.path.join(target, 'framework-res.apk')
    if not os.path.exists(apk):
        jar = [os.path.join(target, 'framework', f) for f in os.listdir(os.path.join(target, 'framework'))][0]
        with zipfile.ZipFile(jar) as z, zipfile.ZipFile(apk, 'w', zipfile.ZIP_STORED) as out:
            for n in ('AndroidManifest.xml', 'resources.arsc'):
                out.writestr(n, z.read(n))
    return apk


def symbols(path):
    """R.txt lines by (type, name)."""
    out = {}
    for line in open(path) if os.path.exists(path) else []:
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return out


def write_r(package, names, final):
    types = {}
    for key in names:
        if key in final:
            types.setdefault(key[0], []).append((key[1],) + final[key])
    body = []
    for t in sorted(types):
        body.append('  public static final class %s {' % t)
        for name, jtype, value in sorted(types[t]):
            value = 'new int[] ' + value if jtype == 'int[]' else value
            body.append('    public static %s %s = %s;' % (jtype, name, value))
        body.append('  }')
    d = os.path.join(gen, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s\n}\n' % (package, '\n'.join(body)))


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(test_classes, exist_ok=True)
    libs = unpack_aars()
    app_flata = os.path.join(target, 'app-res.flata')
    if os.path.exists(app_flata):
        os.remove(app_flata)
    aapt2('compile', '--dir', os.path.join(base, 'src', 'main', 'res'), '-o', app_flata)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    r_txt = os.path.join(target, 'R.txt')
    link = ['link', '-o', os.path.join(target, 'resources.ap_'), '-I', framework_res(),
            '--manifest', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), '--auto-add-overlay',
            '--java', gen, '--output-text-symbols', r_txt]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        link += ['-A', assets]
    for flata, _, _ in reversed(libs):
        link += ['-R', flata]
    aapt2(*link, '-R', app_flata)
    final = symbols(r_txt)
    packages = {}
    for _, package, lib_r in libs:
        packages.setdefault(package, {}).update(symbols(lib_r))
    for package, names in packages.items():
        if package != 'solmenia.app.tvremote':
            write_r(package, names, final)
    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=solmenia.app.tvremote\n'
                % (os.path.join(base, 'src', 'main', 'AndroidManifest.xml'), os.path.join(target, 'resources.ap_')))


main()
