/*
 * Gives the rest of the app one shared object for reading and writing the local SQLite data. Each
 * method opens the current database through MDatabase.getDatabase, wraps it in a builder for one
 * table area and delegates a single call; saveMessage alone chains two builders. The database file
 * is the one MDatabase has chosen for the stored user, so calls made after MDatabase.releaseHelper
 * reach whichever user's file is current then. Some methods are synchronized on the singleton and
 * others are not.
 */
package com.obsalio.ysgd.database;

import com.obsalio.ysgd.bean.ContactBean;
import com.obsalio.ysgd.bean.ConversationBean;
import com.obsalio.ysgd.bean.DraftBean;
import com.obsalio.ysgd.bean.HonorTemplateBean;
import com.obsalio.ysgd.bean.NotificationBean;
import com.obsalio.ysgd.bean.SyncMsgBean;
import com.obsalio.ysgd.database.Builder.AddressBooskBuilder;
import com.obsalio.ysgd.database.Builder.ConversationBuilder;
import com.obsalio.ysgd.database.Builder.DraftBuilder;
import com.obsalio.ysgd.database.Builder.MessageListBuilder;
import com.obsalio.ysgd.database.Builder.NoticeMsgListBuilder;
import com.obsalio.ysgd.database.Builder.TemplateBuilder;
import com.obsalio.ysgd.socket.pack.SendMsgPack;
import com.obsalio.ysgd.socket.pack.SyncNoticeMsgBody;

import java.util.ArrayList;
import java.util.List;

public class Dbmanger extends IDbmanger {
    /**
     * Created lazily by getInstance, which is synchronized on the class, so concurrent first calls
     * still produce a single object.
     */
    private static Dbmanger instance = null;

    public static synchronized Dbmanger getInstance() {
        if (instance == null) {
            instance = new Dbmanger();
        }
        return instance;
    }

    /**
     * A new builder is made on every call and none is kept in a field, so no builder state
     * survives between calls.
     */
    public HonorTemplateBean getTemplate(int id) {
        TemplateBuilder templateBuilder = new TemplateBuilder(
                MDatabase.getDatabase());
        return templateBuilder.findByTemplateId(id);
    }

    /**
     * page and pageSize are passed through unchanged; NoticeMsgListBuilder decides how they map to
     * rows.
     */
    public ArrayList<SyncNoticeMsgBody> getNoticeMsgs(int fromId, int keyType, int page, int pageSize) {
        NoticeMsgListBuilder msgBuilder = new NoticeMsgListBuilder(
                MDatabase.getDatabase());
        return msgBuilder.queryNotices(fromId, keyType, page, pageSize);
    }


    /**
     * Synchronized like every other addressBook method here, so contact reads and writes through
     * this singleton do not overlap one another.
     */
    public synchronized ArrayList<ContactBean> searchContacts(String where) {
        AddressBooskBuilder addressBook = new AddressBooskBuilder(
                MDatabase.getDatabase());
        return addressBook.search(where);
    }

    /**
     * Pages by currentPage and pageSize, whereas getMessages below selects from a starting message
     * id.
     */
    public ArrayList<SyncMsgBean> getMessagesInRange(String conversationId, int currentPage, int pageSize) {
        MessageListBuilder msgBuilder = new MessageListBuilder(
                MDatabase.getDatabase());
        return msgBuilder.queryMessagesPage(conversationId, currentPage, pageSize);
    }

    public List<SyncMsgBean> getMessages(String conversationId, int fromMsgId) {
        MessageListBuilder msgBuilder = new MessageListBuilder(
                MDatabase.getDatabase());
        return msgBuilder.queryMessagesFromId(conversationId, fromMsgId);
    }



    public void saveDraft(DraftBean msg) {
        DraftBuilder msgBuilder = new DraftBuilder(
                MDatabase.getDatabase());
        msgBuilder.save(msg);
    }

     /**
      * Passes true to save, while updateTemplate passes false to the same method. That flag is the
      * only difference between the two.
      */
     public void saveTemplate(HonorTemplateBean msg) {
        TemplateBuilder builder = new TemplateBuilder(MDatabase.getDatabase());
       builder.save(msg, true);
    }

    /**
     * Synchronized so the update-then-insert for one message is not interleaved by another thread
     * on this instance. If updateSendStatus changes a row, only that status is updated. Otherwise
     * the message is inserted and its conversation is saved, so a message whose row already exists
     * does not get a second row and is not counted again.
     */
    public synchronized void saveMessage(SyncMsgBean msg) {
        MessageListBuilder msgBuilder = new MessageListBuilder(
                MDatabase.getDatabase());
        // Tries the status update first, using the message's currMillis, sendStatus and id. A
        // count of 0 sends the message down the insert path.
        int count = msgBuilder.updateSendStatus(msg.getCurrMillis(),
                msg.getSendStatus(), msg.getId());
        if (count == 0) {
            MessageListBuilder saveBuilder = new MessageListBuilder(
                    MDatabase.getDatabase());
            // The conversation is saved only when saveMessage reports success, so a failed insert
            // leaves the conversation untouched.
            if (saveBuilder.saveMessage(msg)) {
                ConversationBuilder conversationBuilder = new ConversationBuilder(
                        MDatabase.getDatabase());
                conversationBuilder.saveSyncMsg(msg);
            }
        }

    }

    /**
     * Only calls updateSendResult; it never inserts a row and never touches the conversation.
     */
    public void saveSentMessage(SendMsgPack msg) {
        MessageListBuilder msgBuilder = new MessageListBuilder(
                MDatabase.getDatabase());
        msgBuilder.updateSendResult(msg);
    }

    public synchronized void saveNotice(SyncNoticeMsgBody msg) {
        NoticeMsgListBuilder msgBuilder = new NoticeMsgListBuilder(
                MDatabase.getDatabase());
        msgBuilder.saveNotice(msg);
    }

    public void saveTemplates(ArrayList<HonorTemplateBean> models) {
        TemplateBuilder builder = new TemplateBuilder(MDatabase.getDatabase());
        builder.saveAll(models);
    }

    public synchronized void saveContacts(List<ContactBean> contacts) {
        AddressBooskBuilder addressBook = new AddressBooskBuilder(
                MDatabase.getDatabase());
        addressBook.saveContacts(contacts);
    }

    public synchronized ContactBean getContact(String userId) {
        AddressBooskBuilder addressBook = new AddressBooskBuilder(
                MDatabase.getDatabase());
        return addressBook.findByUserId(userId);
    }

    public synchronized ArrayList<ContactBean> getAllContacts() {
        return searchContacts("");
    }

    public void removeDraft(DraftBean msg) {
        DraftBuilder msgBuilder = new DraftBuilder(
                MDatabase.getDatabase());
        msgBuilder.delete(msg);
    }

    public void updateTemplate(HonorTemplateBean msg) {
        TemplateBuilder builder = new TemplateBuilder(MDatabase.getDatabase());
        builder.save(msg, false);
    }



    /**
     * Calls findAll on the builder, unlike getAllContacts, which goes through searchContacts.
     */
    public synchronized ArrayList<ContactBean> loadContacts() {
        AddressBooskBuilder addressBook = new AddressBooskBuilder(
                MDatabase.getDatabase());
        return addressBook.findAll();
    }

    public void deleteConversation(String cid) {
        ConversationBuilder msgBuilder = new ConversationBuilder(
                MDatabase.getDatabase());
        msgBuilder.deleteByConversationId(cid);
    }

    public ArrayList<ConversationBean> getConversations() {
        ConversationBuilder msgBuilder = new ConversationBuilder(
                MDatabase.getDatabase());
        return msgBuilder.findAll();
    }

    public void clearNotices(String conversationId) {
        NoticeMsgListBuilder msgBuilder = new NoticeMsgListBuilder(
                MDatabase.getDatabase());
        msgBuilder.deleteNotice(conversationId);
    }

    /**
     * Counts through MessageListBuilder, whereas getConversationUnreadTotal asks
     * ConversationBuilder.
     */
    public int getUnreadCount(String conversationId) {
        MessageListBuilder msgBuilder = new MessageListBuilder(
                MDatabase.getDatabase());
        return msgBuilder.countByConversation(conversationId);
    }

    public NotificationBean getNotification() {
        ConversationBuilder msgBuilder = new ConversationBuilder(
                MDatabase.getDatabase());
        return msgBuilder.getNotification();
    }

    /**
     * Deletes nothing itself; it only calls resetFailedSendStatus on the message builder.
     */
    public void clearMessages() {
        MessageListBuilder msgBuilder = new MessageListBuilder(
                MDatabase.getDatabase());
        msgBuilder.resetFailedSendStatus();
    }

    /**
     * Delegates to ConversationBuilder.clearUnread for the given id only.
     */
    public void markConversationRead(String conversationId) {
        ConversationBuilder msgBuilder = new ConversationBuilder(
                MDatabase.getDatabase());
        msgBuilder.clearUnread(conversationId);

    }

    public int getConversationUnreadTotal() {
        ConversationBuilder msgBuilder = new ConversationBuilder(
                MDatabase.getDatabase());
        return msgBuilder.getUnreadCount();
    }

    /**
     * Looks templates up by the tag string, matching the tagStr column that onUpgrade adds for
     * older files.
     */
    public ArrayList<HonorTemplateBean> getTemplates(String tagStr) {
        TemplateBuilder builder = new TemplateBuilder(MDatabase.getDatabase());
        return builder.findByTags(tagStr);
    }

    public ArrayList<DraftBean> getDrafts() {
        DraftBuilder builder = new DraftBuilder(MDatabase.getDatabase());
        return builder.findAll();
    }
}
