// Runs Debian's aapt over the app's and the libraries' resources: writes the resources apk, R for the app package
// (every symbol) and for each library package (its own symbols), and Robolectric's test_config.properties.
def base = project.basedir
def target = new File(project.build.directory)
def framework = project.properties['mmw.framework']
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def res = new File(base, session.userProperties['mmw.res'] ?: 'src/main/res')
def assets = new File(base, 'src/main/assets')
def aars = new File(target, 'aars/order.txt').readLines().findAll { it }.collect { new File(it) }
def apk = new File(target, 'app.ap_')
def symbols = new File(target, 'aapt')
def rDir = new File(target, 'generated-sources/r')
symbols.mkdirs()

// The libraries' manifests are merged into the app's, as the Android build does: their components, meta-data
// and permissions, each once (same-named components pool their meta-data); tools: attributes are dropped.
def appPackage = project.properties['mmw.package']
def ANDROID = 'http://schemas.android.com/apk/res/android'
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def doc = dbf.newDocumentBuilder().parse(manifest)
def app = doc.getElementsByTagName('application').item(0)
def nameOf = { e -> e.getAttributeNS(ANDROID, 'name').replace('${applicationId}', appPackage) }
def declared = [:]
def index = { parent -> (0..<parent.childNodes.length).collect { parent.childNodes.item(it) }.findAll { it.nodeType == 1 } }
index(app).each { declared["${it.tagName} ${nameOf(it)}".toString()] = it }
index(doc.documentElement).findAll { it.tagName == 'uses-permission' }.each { declared["${it.tagName} ${nameOf(it)}".toString()] = it }
def strip
strip = { e ->
    (0..<e.attributes.length).collect { e.attributes.item(it) }.each { a ->
        if (a.namespaceURI == 'http://schemas.android.com/tools' || (a.prefix == 'xmlns' && a.localName == 'tools')) e.removeAttributeNode(a)
        else if (a.value.contains('${applicationId}')) a.value = a.value.replace('${applicationId}', appPackage)
    }
    index(e).each { strip(it) }
}
aars.each { dir ->
    def m = new File(dir, 'AndroidManifest.xml')
    if (!m.exists()) return
    def lib = dbf.newDocumentBuilder().parse(m)
    def libApp = lib.getElementsByTagName('application').item(0)
    def candidates = index(lib.documentElement).findAll { it.tagName == 'uses-permission' }.collect { [doc.documentElement, it] }
    if (libApp != null) candidates += index(libApp).findAll { it.tagName in ['activity', 'service', 'receiver', 'provider', 'meta-data'] }.collect { [app, it] }
    candidates.each { parent, e ->
        def key = "${e.tagName} ${nameOf(e)}".toString()
        def mine = declared[key]
        if (mine == null) {
            def copy = doc.importNode(e, true)
            strip(copy)
            parent.appendChild(copy)
            declared[key] = copy
        } else if (mine.tagName in ['service', 'provider'] && mine.ownerDocument.is(doc)) {
            def have = index(mine).collect { nameOf(it) } as Set
            index(e).findAll { it.tagName == 'meta-data' && !(nameOf(it) in have) }.each {
                def copy = doc.importNode(it, true); strip(copy); mine.appendChild(copy)
            }
        }
    }
}
def merged = new File(target, 'AndroidManifest.xml')
javax.xml.transform.TransformerFactory.newInstance().newTransformer().transform(
        new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(merged))
manifest = merged

def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path, '-I', framework]
if (res.exists()) cmd += ['-S', res.path]
aars.each { if (new File(it, 'res').exists()) cmd += ['-S', new File(it, 'res').path] }
if (assets.exists()) cmd += ['-A', assets.path]
cmd += ['-F', apk.path, '-J', symbols.path, '--output-text-symbols', symbols.path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// R.txt lines: "int id name 0x7f..." or "int[] styleable Name { ... }"
def all = [:]
new File(symbols, 'R.txt').eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) all["${m[0][2]} ${m[0][3]}".toString()] = [m[0][1], m[0][4]]
}
def writeR = { String pkg, Collection keys ->
    def byType = new TreeMap<String, List<String>>()
    keys.each { k -> if (all[k]) byType.computeIfAbsent(k.split(' ')[0]) { [] } << k }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    byType.each { type, ks ->
        sb << "  public static final class ${type} {\n"
        ks.each { k -> def (jt, v) = all[k]; sb << "    public static final ${jt} ${k.split(' ')[1]} = ${v};\n" }
        sb << "  }\n"
    }
    sb << "}\n"
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    if (!f.exists() || f.text != sb.toString()) f.text = sb.toString()
}
rDir.deleteDir()
def own = project.properties['mmw.rPackages'].split(/[\s,]+/).findAll { it }
def held = project.properties['mmw.heldR'].split(/[\s,]+/).findAll { it } as Set
own.each { writeR(it, all.keySet()) }
aars.each { dir ->
    def m = new File(dir, 'AndroidManifest.xml')
    def txt = new File(dir, 'R.txt')
    if (!m.exists() || !txt.exists() || txt.length() == 0) return
    def pkg = (m.text =~ /package="([^"]+)"/)[0][1]
    if (pkg in held || pkg in own) return
    def keys = []
    txt.eachLine { line -> def p = line.split(' '); if (p.length >= 3) keys << "${p[1]} ${p[2]}".toString() }
    writeR(pkg, keys)
}
project.addCompileSourceRoot(rDir.path)

def props = new File(target, 'test-classes/com/android/tools/test_config.properties')
props.parentFile.mkdirs()
props.text = """android_merged_manifest=${manifest.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${project.properties['mmw.package']}
"""
log.info("aapt: ${all.size()} symbols, resources in ${apk.name}")
