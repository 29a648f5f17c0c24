/*
 * Realm model for an IPTV playlist that holds an id, an optional name, a URL and a creation date.
 * The public getters and setters go through the realmGet$ and realmSet$ accessors, which read and
 * write the plain fields. The public setters and the main constructor reject null for id, url and
 * created, while name may be null. The mask constructor fills defaults for omitted values, and the
 * no-argument constructor uses it with every default.
 */
package solmenia.app.tvremote.models;

import io.realm.RealmObject;
import io.realm.evolly_app_tvremote_models_IPTVPlaylistRealmProxyInterface;

import java.util.Date;
import java.util.UUID;

import p9.RealmObjectProxy;

import za.DefaultConstructorMarker;
import za.Intrinsics;

public class IPTVPlaylist extends RealmObject implements evolly_app_tvremote_models_IPTVPlaylistRealmProxyInterface {

    private String id;
    private String name;
    private String url;
    private Date created;

    public IPTVPlaylist() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every argument is replaced: a random UUID id, null
        // name, empty url and the current date.
        this(null, null, null, null, 15, null);
        // The Realm object context is injected only when this instance is a Realm proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public IPTVPlaylist(String id, String name, String url, Date created) {
        super();
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(created, "created");
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        realmSet$url(url);
        realmSet$created(created);
    }

    /**
     * Each set bit replaces one argument with its default; for example, mask 9 (1 + 8) generates
     * the id and uses the current date but keeps the given name and url.
     */
    public IPTVPlaylist(String id, String name, String url, Date created, int mask, DefaultConstructorMarker obj) {
        this(
                (mask & 1) != 0 ? UUID.randomUUID().toString() : id,
                (mask & 2) != 0 ? null : name,
                (mask & 4) != 0 ? "" : url,
                (mask & 8) != 0 ? new Date() : created
        );
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public final Date getCreated() {
        return realmGet$created();
    }

    public final String getId() {
        return realmGet$id();
    }

    public final String getName() {
        return realmGet$name();
    }

    public final String getUrl() {
        return realmGet$url();
    }

    @Override
    public Date realmGet$created() {
        return this.created;
    }

    @Override
    public String realmGet$id() {
        return this.id;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$url() {
        return this.url;
    }

    @Override
    public void realmSet$created(Date date) {
        this.created = date;
    }

    @Override
    public void realmSet$id(String str) {
        this.id = str;
    }

    @Override
    public void realmSet$name(String str) {
        this.name = str;
    }

    @Override
    public void realmSet$url(String str) {
        this.url = str;
    }

    public final void setCreated(Date date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        realmSet$created(date);
    }

    public final void setId(String set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        realmSet$id(set);
    }

    /**
     * Unlike the other setters, this one accepts null.
     */
    public final void setName(String str) {
        realmSet$name(str);
    }

    public final void setUrl(String set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        realmSet$url(set);
    }
}
