#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes.jar and
   libs/*.jar into target/classes (where kotlinc, javac and surefire all see them), its res/
   into target/aar-res (rewritten where Debian's aapt needs it, see fix_res).
2. Writes the open-source licences screen's list (see write_licences) into target/generated-res,
   then runs aapt on the manifest, src/main/res, that and the libraries' res: R.java for the app and
   each library package, and target/resources.ap_ with com/android/tools/test_config.properties for
   Robolectric.
3. Lays out target/src-in: every file of src/main/java that scripts/excluded.txt does not list.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.getcwd()
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 and sys.argv[1] != 'excluded' else os.path.join(ROOT, 'target')
CLASSES = os.path.join(T, 'classes')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
M2 = sys.argv[2] if len(sys.argv) > 2 else os.path.expanduser('~/.m2/repository')
GENERATED_RES = os.path.join(T, 'generated-res')


def replaced_by_stub(entry):
    """True for a library class that a stand-in in stubs/src replaces (same top-level name)."""
    top = entry[:-len('.class')].split('$')[0]
    return any(os.path.exists(os.path.join(ROOT, 'stubs', 'src', top + ext)) for ext in ('.java', '.kt'))


def unpack_aars():
    out = os.path.join(T, 'aar-res')
    stamp = os.path.join(T, 'aars.stamp')
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    key = '\n'.join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.isdir(CLASSES):
        return
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(CLASSES, exist_ok=True)
    owner = {}
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            jars = [n for n in z.namelist() if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar'))]
            for j in jars:
                with z.open(j) as f, zipfile.ZipFile(f) as jz:
                    for n in jz.namelist():
                        # Kotlin finds a library's top-level functions (viewModels, viewModelScope…)
                        # through its META-INF/*.kotlin_module.
                        if n.startswith('META-INF/') and n.endswith('.kotlin_module') and n.count('/') == 1:
                            jz.extract(n, CLASSES)
                            continue
                        if not n.endswith('.class') or n.startswith('META-INF/'):
                            continue
                        if n in owner and owner[n] != name:
                            print(f'prepare: duplicate class {n} in {owner[n]} and {name}', file=sys.stderr)
                        owner[n] = name
                        if replaced_by_stub(n):
                            continue
                        jz.extract(n, CLASSES)
            res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            pkg = None
            if 'AndroidManifest.xml' in z.namelist():
                m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
                pkg = m.group(1).decode() if m else None
            rtxt = z.read('R.txt') if 'R.txt' in z.namelist() else b''
            if res or rtxt.strip():
                d = os.path.join(out, name)
                os.makedirs(d, exist_ok=True)
                for n in res:
                    z.extract(n, d)
                open(os.path.join(d, 'package'), 'w').write((pkg or '') + '\n' + ('r' if rtxt.strip() else ''))
    fix_res(out)
    open(os.path.join(T, 'lstar.txt'), 'w').write('\n'.join(sorted(LSTAR_STYLEABLES)))
    open(stamp, 'w').write(key)


ATTR_FMT = re.compile(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?')
ATTR_ANY = re.compile(r'<attr\s+(?:format="([^"]*)"\s+name="([^"]+)"|name="([^"]+)"\s+format="([^"]*)")')
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ID_TAG2 = re.compile(r'<id\s+name="([^"]+)"\s*>\s*</id>')
FRACTION_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>([^<]*%[^<]*)</dimen>')
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>([^<]*)</macro>\s*')


V31 = re.compile(r'/res/[a-z]+(-[^/]*)?-v3[1-9]/')
API31 = re.compile(r'android:lStar|@android:color/system_')


LSTAR = 0x01010647  # android.R.attr.lStar (API 31)
LSTAR_STYLEABLES = set()


def fix_res(out):
    """Rewrites, in the unpacked copies, constructs that aapt (API 29) rejects into exact equivalents."""
    macros = {}
    files = glob.glob(os.path.join(out, '*', 'res', '*', '*.xml'))
    for f in files:
        if '/values' in f:
            for m in MACRO.finditer(open(f, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
    gone = set()
    formats = {}
    for f in files:
        if '/values' in f:
            for m in ATTR_ANY.finditer(open(f, encoding='utf-8').read()):
                formats.setdefault(m.group(2) or m.group(3), set()).add(frozenset((m.group(1) or m.group(4)).split('|')))
    # an attr declared as F in one library and F|reference in another: aapt takes references for any
    # format, so F|reference is F
    plain = {n: fs for n, fs in formats.items() if len(fs) > 1 and len({f - {'reference'} for f in fs}) == 1}
    for f in files:
        s = open(f, encoding='utf-8').read()
        o = s
        if '/values' in f:
            def strip_ref(m):
                name = m.group(2) or m.group(3)
                if name in plain:
                    fmt = '|'.join(sorted(min(plain[name], key=len) - {'reference'} or {'reference'}))
                    return '<attr format="%s" name="%s"' % (fmt, name)
                return m.group(0)
            s = ATTR_ANY.sub(strip_ref, s)
        if '/layout' in f or '/xml' in f or '/menu' in f:
            s = s.replace('"@id/', '"@+id/')
        if '/values' in f:
            for m in re.finditer(r'<declare-styleable\s+name="([^"]+)"\s*>((?:(?!</declare-styleable>).)*)</declare-styleable>', s, re.S):
                if '<attr name="android:lStar"/>' in m.group(2):
                    LSTAR_STYLEABLES.add(m.group(1))
            s = s.replace('<attr name="android:lStar"/>', '')
            s = MACRO.sub('', s)
            s = ATTR_FMT.sub(r'<attr \1', s)
            s = ID_TAG.sub(r'<item type="id" name="\1"/>', s)
            s = ID_TAG2.sub(r'<item type="id" name="\1"/>', s)
            s = FRACTION_DIMEN.sub(r'<item type="dimen" name="\1">\2</item>', s)
        for k, v in macros.items():
            s = s.replace('@macro/' + k, v)
        if V31.search(f) and API31.search(s) and '/values' not in f:
            # API 31+ colours and lStar, unknown to aapt's API 29 framework: in a -v31+ copy only,
            # where the resource's base configuration stands beside it; values that name them go too
            gone.add(os.path.basename(f)[:-4])
            os.remove(f)
            continue
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)
    while True:
        n = len(gone)
        for f in files:
            if not (V31.search(f) and os.path.exists(f)):
                continue
            s = open(f, encoding='utf-8').read()
            if '/values' not in f:
                if any('@color/%s"' % g in s for g in gone):
                    gone.add(os.path.basename(f)[:-4])
                    os.remove(f)
                continue
            def drop(m):
                if '@android:color/system_' in m.group(3) or any('@color/%s<' % g in m.group(3) + '<' for g in gone):
                    if m.group(1) == 'color':
                        gone.add(m.group(2))
                    return ''
                return m.group(0)
            s2 = re.sub(r'[ \t]*<(color|item)\b[^>]*name="([^"]+)"[^>]*>([^<]*)</\1>\n?', drop, s)
            if s2 != s:
                open(f, 'w', encoding='utf-8').write(s2)
        if len(gone) == n:
            break


def read_pom(path):
    """A POM parsed, its tags without the namespace."""
    root = ET.parse(path).getroot()
    for e in root.iter():
        e.tag = e.tag.split('}')[-1]
    return root


def pom(group, artifact, version):
    """The POM of group:artifact:version in the local Maven repository, or None."""
    path = os.path.join(M2, *group.split('.'), artifact, version, '%s-%s.pom' % (artifact, version))
    return read_pom(path) if os.path.exists(path) else None


def licences_of(root):
    """The <licenses> of a POM as (name, url), taken from its parents where it names none."""
    while root is not None:
        found = [(l.findtext('name', '').strip(), l.findtext('url', '').strip()) for l in root.findall('licenses/license')]
        if found:
            return found
        parent = root.find('parent')
        root = pom(parent.findtext('groupId'), parent.findtext('artifactId'), parent.findtext('version')) if parent is not None else None
    return []


def write_licences():
    """res/raw/third_party_license_metadata and third_party_licenses, as the oss-licenses plug-in writes them: for each
    library pom.xml builds the app with (not the tests' nor the provided platform), the licences its POM names; each
    distinct text once in third_party_licenses, and a line "start:length name" (bytes) for each library."""
    app = read_pom(os.path.join(ROOT, 'pom.xml'))
    props = {p.tag: (p.text or '') for p in app.find('properties')}
    resolve = lambda v: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), (v or '').strip())
    entries = {}
    for d in app.findall('dependencies/dependency'):
        if d.findtext('scope', 'compile') in ('test', 'provided'):
            continue
        group, artifact, version = (resolve(d.findtext(k)) for k in ('groupId', 'artifactId', 'version'))
        root = pom(group, artifact, version)
        found = licences_of(root) if root is not None else []
        if not found:
            continue
        name = (root.findtext('name') or '').strip()
        if not name or '${' in name:
            name = '%s:%s' % (group, artifact)
        entries.setdefault(name, '\n\n'.join('\n'.join(x for x in l if x) for l in found) + '\n')
    texts, metadata, offsets = bytearray(), [], {}
    for name in sorted(entries, key=str.lower):
        text = entries[name].encode('utf-8')
        if text not in offsets:
            offsets[text] = len(texts)
            texts += text
        metadata.append('%d:%d %s' % (offsets[text], len(text), name))
    raw = os.path.join(GENERATED_RES, 'raw')
    shutil.rmtree(GENERATED_RES, ignore_errors=True)
    os.makedirs(raw)
    open(os.path.join(raw, 'third_party_licenses'), 'wb').write(bytes(texts))
    open(os.path.join(raw, 'third_party_license_metadata'), 'w', encoding='utf-8').write('\n'.join(metadata) + '\n')


def run_aapt():
    gen = os.path.join(T, 'generated-sources')
    r_all = os.path.join(gen, 'r-all')
    for d in ('r-all', 'r-app', 'r-libs'):
        shutil.rmtree(os.path.join(gen, d), ignore_errors=True)
        os.makedirs(os.path.join(gen, d))
    libs = sorted(glob.glob(os.path.join(T, 'aar-res', '*')))
    pkgs = []
    for d in libs:
        p = open(os.path.join(d, 'package')).read().split('\n')
        if p[0] and len(p) > 1 and p[1] == 'r' and p[0] not in pkgs and p[0] != 'com.app.tgtg':
            pkgs.append(p[0])
    pkgs.append('com.appboy')  # the code reads the app's ids through com.appboy.R.id
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', '-S', GENERATED_RES]
    for d in libs:
        if os.path.isdir(os.path.join(d, 'res')):
            cmd += ['-S', os.path.join(d, 'res')]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-I', FRAMEWORK, '-J', r_all, '-F', os.path.join(T, 'resources.ap_')]
    if pkgs:
        cmd += ['--extra-packages', ':'.join(pkgs)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('prepare: aapt failed')
    styleables = set(open(os.path.join(T, 'lstar.txt')).read().split()) if os.path.exists(os.path.join(T, 'lstar.txt')) else set()
    for f in glob.glob(os.path.join(r_all, '**', 'R.java'), recursive=True):
        add_lstar(f, styleables)
        rel = os.path.relpath(f, r_all)
        dest = 'r-app' if rel.startswith('com/app/tgtg/') else 'r-libs'
        os.makedirs(os.path.dirname(os.path.join(gen, dest, rel)), exist_ok=True)
        shutil.move(f, os.path.join(gen, dest, rel))
    cfg = os.path.join(CLASSES, 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_merged_assets=%s\n' % (assets if os.path.isdir(assets) else ''))
        f.write('android_custom_package=com.app.tgtg\n')


def add_lstar(path, styleables):
    """Puts android:lStar, taken out of the styleables for aapt, back into R: its id in the array and its index field."""
    s = open(path).read()
    for name in styleables:
        m = re.search(r'(public static (?:final )?int\[\] %s = \{)([^}]*)(\};)' % re.escape(name), s)
        if not m:
            continue
        ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
        new = sorted(ids + [LSTAR])
        pos = new.index(LSTAR)
        s = s[:m.start(2)] + ' ' + ', '.join('0x%08x' % i for i in new) + ' ' + s[m.end(2):]
        def shift(f):
            i = int(f.group(3))
            return '%s%s = %d;' % (f.group(1), f.group(2), i + 1 if i >= pos else i)
        s = re.sub(r'(public static (?:final )?int )(%s_\w+) = (\d+);' % re.escape(name), shift, s)
        s = s.replace('public static final int %s_' % name,
                      'public static final int %s_android_lStar = %d;\n        public static final int %s_' % (name, pos, name), 1)
    open(path, 'w').write(s)


def excluded_rules():
    rules = []
    for line in open(os.path.join(ROOT, 'scripts', 'excluded.txt')):
        line = line.split('#', 1)[0].strip()
        if line:
            rules.append((line.startswith('!'), line.lstrip('!')))
    return rules


def is_excluded(rel, rules):
    if os.environ.get('PREPARE_ALL'):  # every file, to see all the compile errors at once
        return False
    out = False
    for neg, pat in rules:
        if pat == "/" or rel == pat or (pat.endswith('/') and rel.startswith(pat)):
            out = not neg
    return out


def lay_out_sources():
    src = os.path.join(ROOT, 'src', 'main', 'java')
    dst = os.path.join(T, 'src-in')
    shutil.rmtree(dst, ignore_errors=True)
    rules = excluded_rules()
    n = 0
    for dp, _, fs in os.walk(src):
        for f in fs:
            p = os.path.join(dp, f)
            rel = os.path.relpath(p, src)
            if is_excluded(rel, rules):
                continue
            d = os.path.join(dst, rel)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            os.symlink(p, d)
            n += 1
    os.makedirs(dst, exist_ok=True)
    print(f'prepare: {n} files of src/main/java in the build')


if __name__ == '__main__':
    if len(sys.argv) > 1 and sys.argv[1] == 'excluded':
        rules = excluded_rules()
        src = os.path.join(ROOT, 'src', 'main', 'java')
        for dp, _, fs in sorted(os.walk(src)):
            for f in sorted(fs):
                rel = os.path.relpath(os.path.join(dp, f), src)
                if is_excluded(rel, rules):
                    print(rel)
        sys.exit(0)
    unpack_aars()
    write_licences()
    run_aapt()
    lay_out_sources()
